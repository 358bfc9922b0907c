package app.figure;

import app.geometry.PathGeometry;
import app.geometry.Rect;

/**
 * A shape drawn in an editor view, given by its outline path.
 */
public class Figure {

    private final PathGeometry path;

    public Figure(PathGeometry path) {
        this.path = path;
    }

    public PathGeometry getPath() {
        return path;
    }

    public Rect getBoundingRect() {
        return path.getBoundingRect();
    }
}
