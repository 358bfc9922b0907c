package app.table;

import app.geometry.PathGeometry;
import app.geometry.Point;
import app.geometry.Rect;

/**
 * Makes the outline paths of the elements of an editor view: a node's path goes round its layout
 * box, an edge's path runs between the centres of its end realizers. Every shape is drawn the
 * same way here.
 */
class ElementPathFactory {

    PathGeometry createPath(Object shape, Object layout, Object context) {
        return new PathGeometry((Rect) layout);
    }

    PathGeometry createPath(Object shape, EdgeRealizerImpl realizer, Object source, Object target, Object context) {
        return new PathGeometry(centre((NodeRealizerImpl) source), centre((NodeRealizerImpl) target));
    }

    private static Point centre(NodeRealizerImpl realizer) {
        return new Point(realizer.getX() + realizer.getWidth() / 2, realizer.getY() + realizer.getHeight() / 2);
    }
}
