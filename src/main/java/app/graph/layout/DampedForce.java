package app.graph.layout;

/**
 * <b>DampedForce</b>
 * Force model pulling the z coordinate back, scaled by the layout progress.
 */
class DampedForce implements ForceModel {

    private int power;

    /**
     * Create.
     * 
     * @param scaled whether a ScaledForce is created.
     * 
     * @return the damped force
     */
    public static DampedForce create(boolean scaled) {
        // True builds a ScaledForce, whose factor starts at 1.0.
        if (scaled) {
            return new ScaledForce();
        } else {
            return new DampedForce();
        }
    }

    /**
     * Constructor.
     */
    DampedForce() {
        power = 1;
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
        // Pulls z toward 0 in proportion to progress^power, e.g. z 4, progress 0.5 and power 2
        // give -1. Only z is written.
        vector.setZ((-node.getPosition().getZ()) * Powers.pow(context.getProgress(), power));
        return vector;
    }

    /**
     * Sets the power.
     * 
     * @param power the new power
     */
    public void setPower(int power) {
        this.power = power;
    }

    /**
     * Gets the power.
     * 
     * @return the power
     */
    public int getPower() {
        return power;
    }
}
