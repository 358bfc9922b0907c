package app.reflect;

import app.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of points, such as the bends of an edge path.
 */
public class PointList {

    private final List<Point> points = new ArrayList<Point>();

    public PointList() {
    }

    public PointList(PointList other) {
        points.addAll(other.points);
    }

    public void add(Point p) {
        points.add(p);
    }

    /** The points in order, read-only. */
    public List<Point> points() {
        return Collections.unmodifiableList(points);
    }

    /** Adds the points at the end. */
    public void append(Collection<? extends Point> more) {
        points.addAll(more);
    }
}
