package app.graph.layout;

/** Gives the position that the model holds for a node. */
interface PositionTable {

    void writeTo(Vector3 position, ForceVector out);
}
