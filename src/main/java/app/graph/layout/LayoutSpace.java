package app.graph.layout;

/** Moves a node by its summed force. */
interface LayoutSpace {

    void apply(NodeState state, LayoutContext context, ForceVector scratch);
}
