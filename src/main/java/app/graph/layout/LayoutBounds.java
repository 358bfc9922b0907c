package app.graph.layout;

/** Gives a node's step limit for the next move. */
interface LayoutBounds {

    double computeForce(NodeState state, LayoutContext context);
}
