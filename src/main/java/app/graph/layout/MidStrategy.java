package app.graph.layout;

/** AdaptiveForce's strategy for the middle iterations: springs to the direct neighbours. */
class MidStrategy implements ForceModel {

    private final AdaptiveForce owner;

    MidStrategy(AdaptiveForce owner, Object unused) {
        this.owner = owner;
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        return AdaptiveForce.getDelegate(owner).pull(node, context, 1, 1.0, vector);
    }
}
