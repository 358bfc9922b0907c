/*
 * Force model that pushes a node using one-dimensional potentials measured against a box the
 * owning SpringContext gives for that node. Linked nodes are pushed along y by the nodes in the
 * top SideBox's link lists. Sideways nodes are pushed along x by those in the left SideBox's
 * lists. The last step sets x and y from the four box borders: left and top use the box start as
 * reach, right and bottom the box size.
 */
package app.graph.layout;

import app.reflect.ElementIterator;

/**
 * <b>PotentialForce</b>
 * Force model based on a potential formula.
 */
final class PotentialForce implements ForceModel {

    private static final double ZERO = 0.0d;
    /**
     * Power used by computePotential; 3 by default.
     */
    private int exponent;
    private final SpringContext owner;

    /**
     * Constructor.
     * 
     * @param context the context.
     */
    PotentialForce(SpringContext context) {
        owner = context;
        exponent = 3;
    }

    /**
     * Gets the exponent.
     * 
     * @return the exponent
     */
    public int getExponent() {
        return exponent;
    }

    /**
     * Sets the exponent.
     * 
     * @param exponent the new exponent
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    /**
     * Compute potential.
     * 
     * @param center the coordinate of the node.
     * @param others the coordinate of the other element.
     * @param centerRadius the radius.
     * @param reach the reach of the potential.
     * @param isOpposite whether the other element lies on the opposite side.
     * 
     * @return the double
     */
    private double computePotential(double center, double others, double centerRadius, double reach,
                    boolean isOpposite) {
        boolean flag = Flags.ON;
        double distance = center - others;
        // Behind means at or past the other element: distance ≤ 0 for a normal element, distance ≥
        // 0 for an opposite one. Outside this case absDis is never zero, so the divisions below
        // are defined.
        boolean behind = isOpposite && distance >= 0.0d || !isOpposite && distance <= 0.0d;
        double absDis = Math.abs(distance);
        if (behind) {
            // Behind, the push grows with distance. For example, distance -5, radius 1, reach 2
            // and exponent 3 give (5+1+2)³ = 512. Opposite elements negate it, so the sign still
            // points back inside.
            double pot = Powers.pow(absDis + centerRadius + reach, exponent);
            return isOpposite ? -pot : pot;
        }
        // The gap beyond the radius is clamped to 0.001, so an overlapping node still gets a
        // finite, large push.
        double corDis = Math.max(absDis - centerRadius, 0.001d);
        double pot;
        switch (exponent) {
        case 1:
            pot = reach / (corDis * absDis);
            if (flag) {
                break;
            }
            return distance * pot;
        case 2:
            break;
        default:
            // Magnitude (reach/corDis)^exponent with the sign of distance. Example: exponent 3,
            // distance 10, radius 2, reach 4 give corDis 8 and (4/8)³ = 0.125.
            pot = Powers.pow(reach / corDis, exponent) / absDis;
            return distance * pot;
        }
        // For exponent 2 this equals the general formula (reach/corDis)²/absDis.
        pot = reach * reach / (corDis * corDis * absDis);
        if (!flag) {
            return distance * pot;
        }
        pot = Powers.pow(reach / corDis, exponent) / absDis;
        return distance * pot;
    }

    /**
     * Applies this force.
     *
     * @param node    node for forces computation
     * @param context layout context
     * @param vector  result
     * @return parameter vector.
     */
    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        boolean flag = Flags.ON;
        // When the owner has no cache, or the node is fixed, the vector is returned as passed.
        if (SpringContext.getCache(owner) == null || node.isFixed()) {
            return vector;
        }
        double nodex = node.getX();
        double nodey = node.getY();
        if (node.isLinked()) {
            SideBox top = owner.getBox(node).getTop();
            double totalForce = 0.0d;
            double reach = top.getSize() + 0.0d;
            ElementIterator ei = top.getLinks().iterator();
            while (true) {
                if (ei.hasNext()) {
                    ForceNode fn = (ForceNode) ei.next();
                    // Only y is compared for linked nodes, and each link node contributes with its
                    // own radius.
                    totalForce += computePotential(nodey, fn.getY(), fn.getRadius(), reach, false);
                    ei.advance();
                    if (!flag) {
                        continue;
                    }
                } else {
                    reach = top.getStart() + 0.0d;
                }
                ElementIterator oi = top.getOppositeLinks().iterator();
                while (true) {
                    if (oi.hasNext()) {
                        ForceNode fn = (ForceNode) oi.next();
                        totalForce += computePotential(nodey, fn.getY(), fn.getRadius(), reach, true);
                        oi.advance();
                        if (flag) {
                            break;
                        }
                        continue;
                    }
                    vector.set(0.0d, totalForce, 0.0d);
                    break;
                }
                if (flag) {
                    break;
                }
                return vector;
            }
        }
        if (node.isSideways()) {
            SideBox left = owner.getBox(node).getLeft();
            double totalForce = 0.0d;
            double reach = left.getSize() + 0.0d;
            ElementIterator ei = left.getLinks().iterator();
            while (true) {
                if (ei.hasNext()) {
                    ForceNode fn = (ForceNode) ei.next();
                    // Sideways nodes compare only x against the left box's link nodes.
                    totalForce += computePotential(nodex, fn.getX(), fn.getRadius(), reach, false);
                    ei.advance();
                    if (!flag) {
                        continue;
                    }
                } else {
                    reach = left.getStart() + 0.0d;
                }
                ElementIterator oi = left.getOppositeLinks().iterator();
                while (true) {
                    if (oi.hasNext()) {
                        ForceNode fn = (ForceNode) oi.next();
                        totalForce += computePotential(nodex, fn.getX(), fn.getRadius(), reach, true);
                        oi.advance();
                        if (flag) {
                            break;
                        }
                        continue;
                    }
                    vector.set(totalForce, 0.0d, 0.0d);
                    break;
                }
                if (flag) {
                    break;
                }
                return vector;
            }
        }
        double xForce = 0.0d;
        SideBox left = owner.getBox(node).getLeft();
        // Left border: inside the box, distance is positive, so the push is toward +x; past the
        // border the behind formula still pushes toward +x.
        xForce += computePotential(nodex, left.getSpan(), node.getRadius(), left.getStart() + 0.0d, false);
        SideBox right = owner.getBox(node).getRight();
        // The right border is opposite: inside, distance is negative and the push is toward -x;
        // past it, the negated behind value also points toward -x.
        xForce += computePotential(nodex, right.getSpan(), node.getRadius(), right.getSize() + 0.0d, true);
        double yForce = 0.0d;
        SideBox top = owner.getBox(node).getTop();
        // Top and bottom work the same way along y, with top pushing toward +y and bottom toward
        // -y.
        yForce += computePotential(nodey, top.getSpan(), node.getRadius(), top.getStart() + 0.0d, false);
        SideBox bottom = owner.getBox(node).getBottom();
        vector.set(xForce, yForce + computePotential(nodey, bottom.getSpan(), node.getRadius(), bottom.getSize() + 0.0d, true), 0.0d);
        return vector;
    }

}
