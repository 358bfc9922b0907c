package app.layout.planar;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;

/**
 * A face of an {@link Embedding}: the darts of its boundary, each with the face on its left.
 */
public class Face {

    private final EdgeList darts = new EdgeList();

    Face() {
    }

    void add(Edge dart) {
        darts.add(dart);
    }

    /** The darts of the boundary in tracing order. */
    public EdgeCursor edges() {
        return darts.edges();
    }
}
