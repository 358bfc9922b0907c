/*
 * Holds a target point list and a source point list for a port, together with a scalar offset. The
 * node constructor starts each list with one point at half the node's size along x and 0 along y,
 * taken from the outer PortLayouter's sizer. toString reports only the offset.
 */
package app.layout;

import app.reflect.Node2;
import app.reflect.PointList;
import app.geometry.Point;
import app.table.HashStamp;

class PortOffset {
    private final PortLayouter outer;

    PointList target, source;
    double offset;

    // Constructs a PortOffset object with empty point lists and no offset
    PortOffset(PortLayouter outer) {
        // Each call creates two new PointList instances, so PortOffset objects built through this
        // constructor never share lists.
        this(outer, new PointList(), new PointList(), 0.0);
    }

    // Constructs a PortOffset object whose point lists start at half the size of the given node
    PortOffset(PortLayouter outer, Node2 node) {
        this(outer);

        // Add port offsets to target and source PointLists
        Point target = new Point(PortLayouter.sizerOf(outer).sizeOf(node) / 2.0, 0.0);
        this.target.add(target);
        // A separate Point is created for the source list, so the two lists hold distinct point
        // objects with equal coordinates; for a node of size 30, both are (15, 0).
        Point source = new Point(PortLayouter.sizerOf(outer).sizeOf(node) / 2.0, 0.0);
        this.source.add(source);
    }

    // Constructs a PortOffset object with given PortLayouter instance, PointList instances, and offset value
    PortOffset(PortLayouter outer, PointList target,
               PointList source, double offset) {
        this.outer = outer;
        this.target = target;
        this.source = source;
        this.offset = offset;
    }

    private static final long mask = HashStamp.join(-7150604706857951276L, 9134133987467050305L, null).mix(258012403843525L);

    // Returns a string representation of the PortOffset object
    public String toString() {
        long key = mask ^ 0x1fbdb0e27f5aL;
        // For an offset of 2.5 this yields "offset=2.5".
        return new StringBuffer().append("offset=").append(this.offset).toString();
    }
}
