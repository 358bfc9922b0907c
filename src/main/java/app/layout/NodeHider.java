package app.layout;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks nodes as hidden for a port step. A node hidden with keepEdges keeps its edges; without
 * it, its edges are hidden in the graph until the node is unhidden.
 */
class NodeHider {

  private final Graph graph;
  /* Hidden node to the edges hidden with it. */
  final Map hidden = new HashMap();

  NodeHider(final Graph graph) {
    this.graph = graph;
  }

  void hideNode(final Node2 node, final boolean keepEdges) {
    final List gone = new ArrayList();
    if (!keepEdges) {
      for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
        gone.add(c.edge());
      }
      for (int i = 0; i < gone.size(); i++) {
        graph.hide((Edge) gone.get(i));
      }
    }
    hidden.put(node, gone);
  }

  void hide(final NodeList nodes, final boolean keepEdges) {
    for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
      hideNode(c.node(), keepEdges);
    }
  }

  /** Shows the nodes again, with the edges hidden with them. */
  void unhide(final NodeList nodes) {
    for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
      final List gone = (List) hidden.remove(c.node());
      if (gone != null) {
        for (int i = 0; i < gone.size(); i++) {
          graph.unhide((Edge) gone.get(i));
        }
      }
    }
  }
}
