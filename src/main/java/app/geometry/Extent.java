package app.geometry;

/**
 * A border line: either an unbounded line at a value, or a segment from..to at a coordinate.
 */
public class Extent {

    private double from;
    private double to;
    private double at;

    /** An unbounded line at value. */
    public Extent(double value) {
        this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, value);
    }

    public Extent(double from, double to, double at) {
        set(from, to, at);
    }

    /** The value the line lies at. */
    public double getX() {
        return at;
    }

    /**
     * The gap from this border to the other where their ranges overlap; Double.MAX_VALUE where
     * they do not.
     */
    public double distanceTo(Extent other) {
        if (Math.max(from, other.from) > Math.min(to, other.to)) {
            return Double.MAX_VALUE;
        }
        return other.at - at;
    }

    public void set(double from, double to, double at) {
        this.from = from;
        this.to = to;
        this.at = at;
    }
}
