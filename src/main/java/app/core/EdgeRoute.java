package app.core;

import app.geometry.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The path of an edge as a list of points.
 */
public class EdgeRoute {

    private final List<Point> points = new ArrayList<Point>();

    public void clear() {
        points.clear();
    }

    public void add(double x, double y) {
        points.add(new Point(x, y));
    }

    /** The points in order, read-only. */
    public List<Point> points() {
        return Collections.unmodifiableList(points);
    }
}
