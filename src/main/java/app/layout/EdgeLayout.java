package app.layout;

import app.geometry.Point;

/**
 * The end points of an edge in a layout, relative to the centres of its nodes.
 */
public interface EdgeLayout {

    /** The source end point. */
    Point getStart();

    /** The target end point. */
    Point getEnd();
}
