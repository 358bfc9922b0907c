package app.layout;

import app.graph.LayoutGraph;
import app.reflect.Node2;

/**
 * Places the edge ends at a node.
 */
interface PortAssignment {

  void assignPorts(LayoutGraph graph, Node2 node);
}
