package app.geometry;

import java.awt.geom.Line2D;

/**
 * Segment tests.
 */
public final class Segment {

    private Segment() {
    }

    /** True when the segment a-b meets the rectangle [x1, x2] x [y1, y2]. */
    public static boolean clipSegment(double x1, double y1, double x2, double y2,
                                      double ax, double ay, double bx, double by) {
        return new Line2D.Double(ax, ay, bx, by).intersects(x1, y1, x2 - x1, y2 - y1);
    }
}
