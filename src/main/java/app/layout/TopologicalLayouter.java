package app.layout;

import app.reflect.Graph;
import app.reflect.NodeList;

/**
 * Orders the nodes of an acyclic graph so that every edge points forwards.
 */
class TopologicalLayouter {

  NodeList order(final Graph graph) {
    final NodeList list = new NodeList();
    new TopologicalVisitor(this, list).walk(graph);
    list.reverse();
    return list;
  }
}
