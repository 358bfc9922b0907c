/*
 * Base for layerers that lay out one node at a time, using per-node info supplied through two
 * DataProviders. buildLayout stores the providers and the graph and then calls the subclass's layout.
 * assignKinds records the subclass's default span for every child of a node. Neither provider
 * lookup works before buildLayout has been called, since the provider fields are only assigned there.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;

// An abstract class that implements the RouteStrategy and Cloneable interfaces
public abstract class AbstractLayerer implements RouteStrategy, Cloneable {

    // Two instances of the DataProvider interface
    private DataProvider childShapes;
    private DataProvider ownShapes;
    // A LayoutGraph object
    protected LayoutGraph graph;

    // No router is created by default
    public Router createRouter(RouterConfig config, LayoutGraph graph, Node2 node) {
        return null;
    }

    // Retrieves the NodeInfo for the given node
    protected KeySource getNodeInfo(Node2 node) {
        // Reads the provider passed to buildLayout as childShapes, while getLayerInfo reads the one passed
        // as ownShapes.
        return (KeySource) childShapes.get(node);
    }

    // Retrieves the LayerInfo for the given node
    protected KeySource getLayerInfo(Node2 node) {
        return (KeySource) ownShapes.get(node);
    }

    // Stores the default span of every child of the given node
    public void assignKinds(Node2 node, DataMap sides) {
        // graph is set to the node's owner for the loop and reset to null when the loop completes
        // or throws.
        final boolean stopped = BaseLayout.stopped;
        graph = (LayoutGraph) node.getGraph();
        try {
            for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
                Node2 child = e.target();
                sides.setInt(child, defaultSpan(child));
                if (stopped)
                    break;
            }
        } catch (Throwable t) {
            graph = null;
            throw t;
        }
        graph = null;
    }

    // Abstract method to be implemented in subclasses
    protected abstract byte defaultSpan(Node2 node);

    protected abstract KeySource layout(Node2 node, byte span);

    public KeySource buildLayout(DataProvider ownShapes,
                         DataProvider childShapes,
                         LayoutGraph data, Node2 node, byte span) {
        this.childShapes = childShapes;
        this.ownShapes = ownShapes;
        graph = data;
        return layout(node, span);
    }

    // Method to create a clone of the current object
    public Object clone() {
        try {
            // Object.clone is shallow, so a clone shares the providers and the graph with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

}
