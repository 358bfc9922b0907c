package app.graph.layout;

import app.reflect.Edge;
import app.reflect.Node2;

/** Maps the elements of an original graph to those of its copy. */
public interface ForceLookup {

    /** The copy of the node, or null. */
    Node2 findNode(Node2 original);

    /** Removes the copy of the edge. */
    void removeEdge(Edge original);
}
