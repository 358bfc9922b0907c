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
 * Hides nodes from their graph by hiding their edges, and brings them back.
 */
class NodeHider {

  private final Graph graph;
  private final Map hidden = new HashMap();

  NodeHider(final Graph graph) {
    this.graph = graph;
  }

  /** Hides the node; with edges, its edges go too. */
  void hideNode(final Node2 node, final boolean edges) {
    final List gone = new ArrayList();
    if (edges) {
      for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
        gone.add(c.edge());
      }
      for (int i = 0; i < gone.size(); i++) {
        graph.hide((Edge) gone.get(i));
      }
    }
    hidden.put(node, gone);
  }

  void hide(final NodeList nodes, final boolean edges) {
    for (NodeCursor c = nodes.nodes(); c.ok(); c.next()) {
      hideNode(c.node(), edges);
    }
  }

  /** Brings back the nodes and the edges hidden with them. */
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
