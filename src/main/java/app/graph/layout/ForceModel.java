package app.graph.layout;

/** Computes the force on one node. */
public interface ForceModel {

    /**
     * Writes the force on the node into the vector and returns it.
     *
     * @param node    node for forces computation
     * @param context layout context
     * @param vector  result
     * @return the result
     */
    Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector);
}
