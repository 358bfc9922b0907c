package app.routing;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks a graph depth first along out-edges and calls visit for each node once all nodes it
 * reaches are done, with its discovery and completion numbers.
 */
public abstract class DepthFirstWalker {

  private int discovered;
  private int completed;

  public void walk(final Graph graph) {
    final Set seen = new HashSet();
    discovered = 0;
    completed = 0;
    final Node2[] nodes = graph.getNodes();
    for (int i = 0; i < nodes.length; i++) {
      if (!seen.contains(nodes[i])) {
        walk(nodes[i], seen);
      }
    }
  }

  private void walk(final Node2 node, final Set seen) {
    seen.add(node);
    final int number = discovered++;
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      if (!seen.contains(e.target())) {
        walk(e.target(), seen);
      }
    }
    visit(node, number, completed++);
  }

  protected abstract void visit(Node2 node, int discovery, int completion);
}
