package app.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a {@link Graph}, made by {@link Graph#createNode()}. It keeps its out-edges and its
 * in-edges in two ordered lists.
 */
public class Node2 {

    private final Graph graph;
    int index;

    Edge firstOut;
    Edge lastOut;
    Edge firstIn;
    Edge lastIn;
    int outCount;
    int inCount;

    Node2(Graph graph, int index) {
        this.graph = graph;
        this.index = index;
    }

    public Graph getGraph() {
        return graph;
    }

    /** Position among the graph's nodes, from 0 to the node count less one. */
    public int index() {
        return index;
    }

    /** The first out-edge, or null. */
    public Edge getFirstEdge() {
        return firstOut;
    }

    public Edge lastOutEdge() {
        return lastOut;
    }

    public Edge firstInEdge() {
        return firstIn;
    }

    public Edge lastInEdge() {
        return lastIn;
    }

    /** The number of out-edges. */
    public int getChildCount() {
        return outCount;
    }

    /** The number of out-edges and in-edges. */
    public int degree() {
        return outCount + inCount;
    }

    /** The number of in-edges. */
    public int inDegree() {
        return inCount;
    }

    public EdgeCursor outEdges() {
        return new ArrayCursor(outList().toArray());
    }

    public EdgeCursor inEdges() {
        return new ArrayCursor(inList().toArray());
    }

    /** The out-edges, then the in-edges. */
    public EdgeCursor edges() {
        List<Edge> all = outList();
        all.addAll(inList());
        return new ArrayCursor(all.toArray());
    }

    /** The targets of the out-edges, in list order. */
    public NodeCursor successors() {
        List<Node2> nodes = new ArrayList<Node2>();
        for (Edge e = firstOut; e != null; e = e.nextOut) {
            nodes.add(e.target);
        }
        return new ArrayCursor(nodes.toArray());
    }

    /** The sources of the in-edges, in list order. */
    public NodeCursor predecessors() {
        List<Node2> nodes = new ArrayList<Node2>();
        for (Edge e = firstIn; e != null; e = e.nextIn) {
            nodes.add(e.source);
        }
        return new ArrayCursor(nodes.toArray());
    }

    /** The first out-edge to other, else the first in-edge from other, else null. */
    public Edge getEdge(Node2 other) {
        for (Edge e = firstOut; e != null; e = e.nextOut) {
            if (e.target == other) {
                return e;
            }
        }
        for (Edge e = firstIn; e != null; e = e.nextIn) {
            if (e.source == other) {
                return e;
            }
        }
        return null;
    }

    List<Edge> outList() {
        List<Edge> edges = new ArrayList<Edge>(outCount);
        for (Edge e = firstOut; e != null; e = e.nextOut) {
            edges.add(e);
        }
        return edges;
    }

    List<Edge> inList() {
        List<Edge> edges = new ArrayList<Edge>(inCount);
        for (Edge e = firstIn; e != null; e = e.nextIn) {
            edges.add(e);
        }
        return edges;
    }

    /* Whether ref, another visible edge, stands in the out-list, so that e can go next to it. */
    boolean holdsOut(Edge e, Edge ref) {
        return ref != null && ref != e && !ref.hidden && ref.source == this;
    }

    /* Whether ref, another visible edge, stands in the in-list, so that e can go next to it. */
    boolean holdsIn(Edge e, Edge ref) {
        return ref != null && ref != e && !ref.hidden && ref.target == this;
    }

    /*
     * Puts e into the out-list next to ref: after it for dir 0, before it for dir 1. A ref that is
     * not in the list means the end for dir 0 and the front for dir 1.
     */
    void insertOut(Edge e, Edge ref, int dir) {
        if (!holdsOut(e, ref)) {
            ref = null;
        }
        Edge after;
        if (dir == 0) {
            after = ref != null ? ref : lastOut;
        } else {
            after = ref != null ? ref.prevOut : null;
        }
        Edge before = after != null ? after.nextOut : firstOut;
        e.prevOut = after;
        e.nextOut = before;
        if (after != null) {
            after.nextOut = e;
        } else {
            firstOut = e;
        }
        if (before != null) {
            before.prevOut = e;
        } else {
            lastOut = e;
        }
        outCount++;
    }

    /* Same placement rule as insertOut, in the in-list. */
    void insertIn(Edge e, Edge ref, int dir) {
        if (!holdsIn(e, ref)) {
            ref = null;
        }
        Edge after;
        if (dir == 0) {
            after = ref != null ? ref : lastIn;
        } else {
            after = ref != null ? ref.prevIn : null;
        }
        Edge before = after != null ? after.nextIn : firstIn;
        e.prevIn = after;
        e.nextIn = before;
        if (after != null) {
            after.nextIn = e;
        } else {
            firstIn = e;
        }
        if (before != null) {
            before.prevIn = e;
        } else {
            lastIn = e;
        }
        inCount++;
    }

    void removeOut(Edge e) {
        if (e.prevOut != null) {
            e.prevOut.nextOut = e.nextOut;
        } else {
            firstOut = e.nextOut;
        }
        if (e.nextOut != null) {
            e.nextOut.prevOut = e.prevOut;
        } else {
            lastOut = e.prevOut;
        }
        e.prevOut = null;
        e.nextOut = null;
        outCount--;
    }

    void removeIn(Edge e) {
        if (e.prevIn != null) {
            e.prevIn.nextIn = e.nextIn;
        } else {
            firstIn = e.nextIn;
        }
        if (e.nextIn != null) {
            e.nextIn.prevIn = e.prevIn;
        } else {
            lastIn = e.prevIn;
        }
        e.prevIn = null;
        e.nextIn = null;
        inCount--;
    }

    /* Relinks the out-list in the given order. */
    void setOutList(List<Edge> edges) {
        firstOut = null;
        lastOut = null;
        outCount = 0;
        for (Edge e : edges) {
            insertOut(e, null, 0);
        }
    }

    /* Relinks the in-list in the given order. */
    void setInList(List<Edge> edges) {
        firstIn = null;
        lastIn = null;
        inCount = 0;
        for (Edge e : edges) {
            insertIn(e, null, 0);
        }
    }
}
