package app.graph;

import app.reflect.DataProvider;
import app.reflect.Edge;

/**
 * The side an edge end must use at its node: 0 any, 1 north, 2 south, 4 east, 8 west.
 */
public class PortMask {

    private final byte side;

    private PortMask(byte side) {
        this.side = side;
    }

    public static PortMask of(byte side) {
        return new PortMask(side);
    }

    /** The constraint of the edge's target end, or null when the graph holds none. */
    public static PortMask forTarget(LayoutGraph graph, Edge e) {
        return lookup(graph.getDataProvider(PortKeys.TARGET), e);
    }

    /** The constraint of the edge's source end, or null when the graph holds none. */
    public static PortMask forSource(LayoutGraph graph, Edge e) {
        return lookup(graph.getDataProvider(PortKeys.SOURCE), e);
    }

    private static PortMask lookup(DataProvider masks, Edge e) {
        return masks == null ? null : (PortMask) masks.get(e);
    }

    public boolean isNorth() {
        return side == 1;
    }

    public boolean isSouth() {
        return side == 2;
    }

    public boolean isEast() {
        return side == 4;
    }

    public boolean isWest() {
        return side == 8;
    }

    public int getSide() {
        return side;
    }

    public String toString() {
        return "PortMask[" + side + "]";
    }
}
