package app.graph.layout;

/**
 * <b>ScaledForce</b>
 * Force model with factor applied.
 */
public class ScaledForce extends DampedForce {

    private double factor;

    /**
     * Constructor.
     */
    public ScaledForce() {
        factor = 1.0d;
    }

    /**
     * Gets the factor.
     * 
     * @return the factor
     */
    public double getFactor() {
        return factor;
    }

    /**
     * Sets the factor.
     * 
     * @param factor the new factor
     */
    public void setFactor(double factor) {
        this.factor = factor;
    }

    /**
     * Apply.
     * 
     * @param node node to compute force.
     * @param context the context.
     * @param vector the vector.
     * 
     * @return the vector3
     */
    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        // The base z pull comes first. Only nodes marked scaled then have the vector scaled by
        // factor, and 1.0 leaves it unchanged.
        super.apply(node, context, vector);
        if (node.isScaled()) {
            vector.scale(factor);
        }
        return vector;
    }
}
