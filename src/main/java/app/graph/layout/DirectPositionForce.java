/*
 * Passes the node's position and the output vector to the layout model's positions writeTo and
 * returns that same vector.
 */
package app.graph.layout;

public class DirectPositionForce implements ForceModel {

    public DirectPositionForce() {
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        context.getModel().getPositions().writeTo(node.getPosition(), vector);
        return vector;
    }

}
