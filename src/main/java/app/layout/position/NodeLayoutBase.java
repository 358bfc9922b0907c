package app.layout.position;

import app.graph.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.reflect.NodeMap;

/**
 * Base of the coordinate assignment in a layered graph. The out-edges of a node in layers[l] lead
 * into layers[l - 1]; a node with an entry in the node data is a dummy node of a long edge.
 */
public abstract class NodeLayoutBase {

    protected LayoutGraph graph;
    protected NodeMap nodeData;
    private double nodeSpacing;

    /**
     * Sets the x of every node centre so that neighbours in a layer are at least their half widths
     * and spacing apart; y stays.
     */
    public void assignCoordinates(LayoutGraph graph, NodeList[] layers, NodeMap nodeData,
                                  double spacing) {
        this.graph = graph;
        this.nodeData = nodeData;
        this.nodeSpacing = spacing;
        layout(layers, nodeData);
        reset();
    }

    /** Work before the passes; none here. */
    protected void prepare(LayoutGraph graph, NodeList[] layers) {
    }

    /** The minimum gap between the node and its right neighbour. */
    protected double spacing(Node2 node) {
        return nodeSpacing;
    }

    protected abstract void layout(NodeList[] layers, DataProvider marker);

    /** Drops the graph and the node data of the last run. */
    protected void reset() {
        graph = null;
        nodeData = null;
    }
}
