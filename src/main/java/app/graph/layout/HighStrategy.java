package app.graph.layout;

/** AdaptiveForce's strategy for the last iterations: springs to the direct neighbours at half strength. */
class HighStrategy implements ForceModel {

    private final AdaptiveForce owner;

    HighStrategy(AdaptiveForce owner, Object unused) {
        this.owner = owner;
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        return AdaptiveForce.getDelegate(owner).pull(node, context, 1, 0.5, vector);
    }
}
