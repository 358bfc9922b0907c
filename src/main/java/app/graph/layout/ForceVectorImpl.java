/*
 * Holds three double coordinates that force models write into and that NodeState uses for both
 * position and summed force; scale and clear both go through set.
 */
package app.graph.layout;

/** A mutable vector, starting at (0, 0, 0). */
public class ForceVectorImpl implements ForceVector {

    private double x;
    private double y;
    private double z;

    public ForceVectorImpl() {
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Multiplies in place: (2, -1, 0) scaled by 3 becomes (6, -3, 0).
     */
    public void scale(double factor) {
        set(x * factor, y * factor, z * factor);
    }

    public void clear() {
        set(0.0, 0.0, 0.0);
    }
}
