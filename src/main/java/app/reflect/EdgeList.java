package app.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of edges.
 */
public class EdgeList {

    private final List<Edge> edges = new ArrayList<Edge>();

    public EdgeList() {
    }

    public void add(Edge edge) {
        edges.add(edge);
    }

    public void remove(Edge edge) {
        edges.remove(edge);
    }

    /** A cursor from the first edge. */
    public EdgeCursor edges() {
        return new ArrayCursor(edges.toArray());
    }
}
