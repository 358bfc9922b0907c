package app.graph.layout;

/**
 * <b>AdaptiveForce</b>
 * Force model that picks a strategy depending on the layout progress.
 */
class AdaptiveForce implements ForceModel {

    /**
     * The strategy is chosen again on every apply call, from the context progress.
     */
    private ForceModel strategy;
    private LowStrategy low;
    private MidStrategy mid;
    private HighStrategy high;
    /**
     * Progress below threshold0 uses low, below threshold1 mid, otherwise high. If threshold1 is
     * not above threshold0, mid is never chosen.
     */
    private double threshold0;
    private double threshold1;
    private int depth;
    private double lastTime;
    private ForceDelegate delegate;

    /**
     * Constructor using a new delegate.
     */
    public AdaptiveForce() {
        this(new ForceDelegate());
    }

    /**
     * Constructor.
     * 
     * @param springforcedelegate the delegate.
     */
    public AdaptiveForce(ForceDelegate springforcedelegate) {
        low = new LowStrategy(this, null);
        mid = new MidStrategy(this, null);
        high = new HighStrategy(this, null);
        threshold0 = 0.5d;
        threshold1 = 0.8d;
        depth = 2;
        delegate = springforcedelegate;
    }

    /**
     * Applies the force model to specified node using provided context and stores
     * result to the output parameter.
     *
     * @param node    node for forces computation
     * @param context layout context
     * @param vector  result
     * @return vector result
     */
    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        // Must run first, because strategy is null until the first call.
        selectStrategy(context);
        lastTime = context.getHeight();
        // The strategy writes into vector, which is returned itself.
        strategy.apply(node, context, vector);
        return vector;
    }

    /**
     * Select strategy.
     * 
     * @param context the context.
     */
    private void selectStrategy(LayoutContext context) {
        if (context.getProgress() < threshold0) {
            strategy = low;
            return;
        }
        if (context.getProgress() < threshold1) {
            strategy = mid;
            return;
        }
        strategy = high;
    }

    /**
     * Gets the delegate of the force.
     * 
     * @param force the force.
     * @return the delegate
     */
    static ForceDelegate getDelegate(AdaptiveForce force) {
        return force.delegate;
    }

    /**
     * Gets the depth.
     * 
     * @return the depth
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Sets the depth.
     * 
     * @param var_depth the new depth
     */
    public void setDepth(int var_depth) {
        depth = var_depth;
    }

    /**
     * Gets the high threshold.
     * 
     * @return the high threshold
     */
    public double getHighThreshold() {
        return threshold1;
    }

    /**
     * Sets the high threshold.
     * 
     * @param var_highthreshold the new high threshold
     */
    public void setHighThreshold(double var_highthreshold) {
        threshold1 = var_highthreshold;
    }

    /**
     * Gets the low threshold.
     * 
     * @return the low threshold
     */
    public double getLowThreshold() {
        return threshold0;
    }

    /**
     * Sets the low threshold.
     * 
     * @param var_lowthreshold the new low threshold
     */
    public void setLowThreshold(double var_lowthreshold) {
        threshold0 = var_lowthreshold;
    }

}
