package app.graph.layout;

/** AdaptiveForce's strategy for the early iterations: springs to every node up to depth edges away. */
class LowStrategy implements ForceModel {

    private final AdaptiveForce owner;

    LowStrategy(AdaptiveForce owner, Object unused) {
        this.owner = owner;
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        return AdaptiveForce.getDelegate(owner).pull(node, context, owner.getDepth(), 1.0, vector);
    }
}
