package app.graph.layout;

import app.reflect.Node2;

/**
 * The state of one node during a spring layout run: its position, radius and weight, the force
 * summed over the models, and the step limit that the layout calls its scalar force.
 */
public class NodeState implements ForceNode {

    private final Node2 node;
    private final double weight;
    private final ForceVectorImpl position = new ForceVectorImpl();
    private final ForceVectorImpl total = new ForceVectorImpl();
    private double radius;
    private double force;
    private double energy;
    private boolean fixed;
    private ForceNode parent;
    private double maxSize;

    NodeState(Node2 node, double radius, double weight) {
        this.node = node;
        this.radius = radius;
        this.weight = weight;
    }

    public Vector3 getPosition() {
        return position;
    }

    void setPosition(double x, double y, double z) {
        position.set(x, y, z);
    }

    public Node2 getNode() {
        return node;
    }

    public double getRadius() {
        return radius;
    }

    void setRadius(double radius) {
        this.radius = radius;
    }

    public double getX() {
        return position.getX();
    }

    public double getY() {
        return position.getY();
    }

    public double getZ() {
        return position.getZ();
    }

    /** Weight exactly 1.0 keeps the node in place. */
    double getWeight() {
        return weight;
    }

    public boolean isPinned() {
        return weight == 1.0;
    }

    public boolean isFixed() {
        return fixed;
    }

    void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isLinked() {
        return false;
    }

    public boolean isSideways() {
        return false;
    }

    public boolean isScaled() {
        return false;
    }

    void setParent(ForceNode parent) {
        this.parent = parent;
    }

    void setMaxSize(double maxSize) {
        this.maxSize = maxSize;
    }

    /** The force summed over the models. */
    Vector3 getTotal() {
        return total;
    }

    void clearForce() {
        total.clear();
    }

    void addForce(Vector3 v) {
        total.set(total.getX() + v.getX(), total.getY() + v.getY(), total.getZ() + v.getZ());
    }

    /** The step limit: the farthest the node moves in one pass. */
    double getForce() {
        return force;
    }

    void setForce(double force) {
        this.force = force;
    }

    /** The squared length of the last step's force. */
    double getEnergy() {
        return energy;
    }

    void setEnergy(double energy) {
        this.energy = energy;
    }
}
