package app.graph.layout;

/** Sums the forces on one node, as one task of a threaded pass. */
class NodeTask implements Runnable {

    private final SpringLayoutPass pass;
    private final NodeState state;
    private final LayoutContext context;

    NodeTask(SpringLayoutPass pass, NodeState state, LayoutContext context) {
        this.pass = pass;
        this.state = state;
        this.context = context;
    }

    NodeState getNode() {
        return state;
    }

    public void run() {
        pass.applyForces(state, context);
    }
}
