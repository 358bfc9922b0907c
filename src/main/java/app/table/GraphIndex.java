package app.table;

import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Tells which nodes and edges belong to a set of graph elements.
 */
public interface GraphIndex {

    boolean containsNode(Node2 node);

    boolean containsEdge(Edge edge);
}
