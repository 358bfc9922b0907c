package app.geometry;

/**
 * An immutable point in the plane.
 */
public final class Point {

    /** The point (0, 0). */
    public static final Point ORIGIN = new Point(0, 0);

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
