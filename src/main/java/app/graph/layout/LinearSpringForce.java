/*
 * Force model pulling a node toward an anchor point in the x-y plane only. The anchor, rest length
 * and stiffness come from the constructor or the setters. When a force is written, its z component
 * is 0.
 */
package app.graph.layout;

public class LinearSpringForce implements ForceModel {

    private double restLength;
    private double stiffness;
    private Vector3 anchor;

    public LinearSpringForce() {
        restLength = 0.0;
        stiffness = 0.0;
        anchor = new ForceVectorImpl();
    }

    public LinearSpringForce(Vector3 anchor, double restLength, double stiffness) {
        this.restLength = 0.0;
        this.stiffness = 0.0;
        this.anchor = new ForceVectorImpl();
        this.restLength = restLength;
        this.stiffness = stiffness;
        this.anchor = anchor;
    }

    public double getRestLength() {
        return restLength;
    }

    public void setRestLength(double restLength) {
        this.restLength = restLength;
    }

    public double getStiffness() {
        return stiffness;
    }

    public void setStiffness(double stiffness) {
        this.stiffness = stiffness;
    }

    public Vector3 getAnchor() {
        return anchor;
    }

    public void setAnchor(Vector3 anchor) {
        this.anchor = anchor;
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        Vector3 pos = node.getPosition();
	double forceX = anchor.getX() - pos.getX();
	double forceY = anchor.getY() - pos.getY();
	double len = Math.sqrt(forceX * forceX + forceY * forceY);
	double restLen = stiffness - restLength;
	// Nothing is written when restLength is not positive (it is the divisor below), when stiffness
	// minus restLength is not positive, or when the node lies closer to the anchor than that
	// difference.
	if (restLength <= 0.0 || restLen <= 0.0 || len < restLen) {
            return vector;
        }
	// Example: anchor (10,0), node at the origin, restLength 2, stiffness 6. The difference is 4,
	// len is 10 and k = 3, so the force is (3,0,0).
	double k = (len - restLen) / restLength;
	forceX = forceX / len * k;
	forceY = forceY / len * k;
	vector.setX(forceX);
	vector.setY(forceY);
	vector.setZ(0.0);
	return vector;
    }

}
