package app.layout.solve;

/**
 * A closed range of positions on one axis. An interval with min above max is empty.
 */
final class Interval {

    private final double min;
    private final double max;

    Interval(double min, double max) {
        this.min = min;
        this.max = max;
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    double getCenter() {
        return (min + max) / 2;
    }

    /** The point of the interval nearest v. */
    double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }

    /** 0 when the two intervals touch or overlap, else the gap between them. */
    double distanceTo(Interval other) {
        return Math.max(0.0, Math.max(other.min - max, min - other.max));
    }
}
