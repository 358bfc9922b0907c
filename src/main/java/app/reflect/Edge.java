package app.reflect;

/**
 * A directed edge of a {@link Graph}. It sits in the out-edge list of its source and the in-edge
 * list of its target; a hidden edge sits in neither.
 */
public class Edge {

    Node2 source;
    Node2 target;
    int index;
    boolean hidden;

    Edge nextOut;
    Edge prevOut;
    Edge nextIn;
    Edge prevIn;

    Edge(int index, Node2 source, Node2 target) {
        this.index = index;
        this.source = source;
        this.target = target;
    }

    public Node2 source() {
        return source;
    }

    public Node2 target() {
        return target;
    }

    /** The next out-edge of the same source, or null. */
    public Edge next() {
        return nextOut;
    }

    /** The previous out-edge of the same source, or null. */
    public Edge previous() {
        return prevOut;
    }

    /** The previous in-edge of the same target, or null. */
    public Edge prevInEdge() {
        return prevIn;
    }

    /** Position in creation order, from 0 to the graph's edge count less one. */
    public int index() {
        return index;
    }
}
