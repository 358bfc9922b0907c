package app.layout.position;

import app.reflect.Edge;

import java.util.Comparator;

/**
 * Orders edges by the layer position of their target, or of their source.
 */
class PositionOrder implements Comparator<Edge> {

    private final int[] order;
    private final boolean byTarget;

    /** order is indexed by node index; byTarget false compares the sources. */
    PositionOrder(int[] order, boolean byTarget) {
        this.order = order;
        this.byTarget = byTarget;
    }

    public int compare(Edge a, Edge b) {
        if (byTarget) {
            return Integer.compare(order[a.target().index()], order[b.target().index()]);
        }
        return Integer.compare(order[a.source().index()], order[b.source().index()]);
    }
}
