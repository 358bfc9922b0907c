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
     * Progress below lowThreshold uses low, below highThreshold mid, otherwise high. If
     * highThreshold is not above lowThreshold, mid is never chosen.
     */
    private double lowThreshold;
    private double highThreshold;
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
     * @param delegate the delegate.
     */
    public AdaptiveForce(ForceDelegate delegate) {
        low = new LowStrategy(this, null);
        mid = new MidStrategy(this, null);
        high = new HighStrategy(this, null);
        lowThreshold = 0.5d;
        highThreshold = 0.8d;
        depth = 2;
        this.delegate = delegate;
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
        if (context.getProgress() < lowThreshold) {
            strategy = low;
            return;
        }
        if (context.getProgress() < highThreshold) {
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
     * @param depth the new depth
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Gets the high threshold.
     * 
     * @return the high threshold
     */
    public double getHighThreshold() {
        return highThreshold;
    }

    /**
     * Sets the high threshold.
     * 
     * @param highThreshold the new high threshold
     */
    public void setHighThreshold(double highThreshold) {
        this.highThreshold = highThreshold;
    }

    /**
     * Gets the low threshold.
     * 
     * @return the low threshold
     */
    public double getLowThreshold() {
        return lowThreshold;
    }

    /**
     * Sets the low threshold.
     * 
     * @param lowThreshold the new low threshold
     */
    public void setLowThreshold(double lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

}
