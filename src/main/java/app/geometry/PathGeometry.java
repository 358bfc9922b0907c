package app.geometry;

/**
 * A closed path through a sequence of points.
 */
public class PathGeometry {

    private final Point[] points;

    /** The path round the four corners of the rectangle. */
    public PathGeometry(Rect r) {
        double x2 = r.getX() + r.getWidth();
        double y2 = r.getY() + r.getHeight();
        points = new Point[]{
                new Point(r.getX(), r.getY()), new Point(x2, r.getY()),
                new Point(x2, y2), new Point(r.getX(), y2)};
    }

    /** The path through the given points, closed back to the first. */
    public PathGeometry(Point... points) {
        this.points = points.clone();
    }

    /** The bounding box of the points. */
    public Rect getBoundingRect() {
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    /** The points in order; the first is not repeated at the end. */
    public static Point[] getPoints(PathGeometry path) {
        return path.points.clone();
    }
}
