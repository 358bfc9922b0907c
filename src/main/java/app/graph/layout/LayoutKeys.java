package app.graph.layout;

/** Graph data keys that the spring layout reads, each with a double per node. */
public final class LayoutKeys {

    /** Damping from 0 to 1: the share of the node's step limit taken off at the start. */
    public static final Object DAMPING = "LayoutKeys.DAMPING";
    /** Weight of the node; a node of weight exactly 1.0 does not move. */
    public static final Object WEIGHT = "LayoutKeys.WEIGHT";

    private LayoutKeys() {
    }
}
