package app.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A border line: either an unbounded line at a value, or a segment from..to at a coordinate.
 * Segments added later make it a contour of several pieces.
 */
public class Extent {

    private final List<double[]> segments = new ArrayList<double[]>();

    /** An unbounded line at value. */
    public Extent(double value) {
        this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, value);
    }

    public Extent(double from, double to, double at) {
        set(from, to, at);
    }

    /** The value the line lies at; for a contour, that of its first piece. */
    public double getX() {
        return segments.get(0)[2];
    }

    /**
     * The smallest gap from this border to the other where their ranges overlap; Double.MAX_VALUE
     * where they do not.
     */
    public double distanceTo(Extent other) {
        double gap = Double.MAX_VALUE;
        for (double[] a : segments) {
            for (double[] b : other.segments) {
                if (Math.max(a[0], b[0]) <= Math.min(a[1], b[1])) {
                    gap = Math.min(gap, b[2] - a[2]);
                }
            }
        }
        return gap;
    }

    /** Makes this border the single segment from..to at the coordinate. */
    public void set(double from, double to, double at) {
        segments.clear();
        add(from, to, at);
    }

    /** Adds the segment from..to at the coordinate to this border. */
    public void add(double from, double to, double at) {
        segments.add(new double[] {from, to, at});
    }
}
