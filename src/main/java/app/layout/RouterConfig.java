package app.layout;

import app.graph.LayoutGraph;
import app.graph.PortKeys;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lays out a tree node by node: each node by the strategy the graph's map under LAYOUT_KEY gives
 * it, else by the default strategy. Children are laid out before their parent; the root keeps
 * its place, and node positions and edge paths are written back to the graph.
 */
public class RouterConfig {

  /** Key of the per-node strategy map. */
  public static final Object LAYOUT_KEY = "app.layout.RouterConfig.LAYOUT_KEY";

  /** Key of the listener kept with the strategy map. */
  public static final Object LISTENER_KEY = "app.layout.RouterConfig.LISTENER_KEY";

  /** Key of the per-node flags that put a parent beside its children (see isCompact). */
  public static final Object COMPACT_KEY = "app.layout.RouterConfig.COMPACT_KEY";

  private RouteStrategy layout = new TreeLayout();
  private DataMap portConstraints;

  /** Sets the default strategy. */
  public void setLayout(final RouteStrategy layout) {
    this.layout = layout;
  }

  /** The source-end PortMask per edge during a layout. */
  public DataMap getPortConstraints() {
    return portConstraints;
  }

  /** Whether the graph's flags under COMPACT_KEY mark the node. */
  public static boolean isCompact(final Node2 node, final LayoutGraph graph) {
    final DataProvider flags = graph.getDataProvider(COMPACT_KEY);
    return flags != null && flags.getBool(node);
  }

  public void doLayout(final LayoutGraph graph) {
    if (graph.nodeCount() == 0) { return; }

    final DataProvider given = graph.getDataProvider(LAYOUT_KEY);
    final DataProvider constraints = graph.getDataProvider(PortKeys.SOURCE);
    final boolean ownConstraints = !(constraints instanceof DataMap);
    if (ownConstraints) {
      portConstraints = graph.createEdgeMap();
      graph.setAttribute(PortKeys.SOURCE, portConstraints);
    } else {
      portConstraints = (DataMap) constraints;
    }
    final NodeMap strategies = graph.createNodeMap();
    final NodeMap spaceBefore = graph.createNodeMap();
    final NodeMap spaceAfter = graph.createNodeMap();
    final NodeMap sides = graph.createNodeMap();
    final NodeMap ownShapes = graph.createNodeMap();
    final NodeMap shapes = graph.createNodeMap();
    try {
      final List routers = new ArrayList();
      final Node2[] nodes = graph.getNodes();
      for (int i = 0; i < nodes.length; i++) {
        final Object s = given == null ? null : given.get(nodes[i]);
        strategies.set(nodes[i], s != null ? s : layout);
        final Router r = strategyOf(strategies, nodes[i]).createRouter(this, graph, nodes[i]);
        if (r != null) {
          routers.add(r);
        }
      }
      for (int i = 0; i < routers.size(); i++) {
        ((Router) routers.get(i)).route(strategies, spaceBefore, spaceAfter);
      }

      graph.sortEdges(new ChildOrder(strategies), null);

      final Node2[] all = graph.getNodes();
      for (int i = 0; i < all.length; i++) {
        ownShapes.set(all[i], new KeySource(all[i], graph.getLayout(all[i])));
      }
      for (int i = 0; i < all.length; i++) {
        if (all[i].firstInEdge() == null) {
          layoutTree(graph, all[i], strategies, sides, ownShapes, shapes);
        }
      }

      for (int i = routers.size() - 1; i >= 0; i--) {
        ((Router) routers.get(i)).finish();
      }
    } finally {
      graph.disposeNodeMap(strategies);
      graph.disposeNodeMap(spaceBefore);
      graph.disposeNodeMap(spaceAfter);
      graph.disposeNodeMap(sides);
      graph.disposeNodeMap(ownShapes);
      graph.disposeNodeMap(shapes);
      if (ownConstraints) {
        if (constraints != null) {
          graph.setAttribute(PortKeys.SOURCE, constraints);
        } else {
          graph.removeAttribute(PortKeys.SOURCE);
        }
        graph.disposeEdgeMap(portConstraints);
      }
      portConstraints = null;
    }
  }

  /*
   * Lays out the tree below root, children before parents, and writes it to the graph with the
   * root's node where it was.
   */
  private void layoutTree(final LayoutGraph graph, final Node2 root, final DataProvider strategies,
      final DataMap sides, final DataProvider ownShapes, final DataMap shapes) {
    final List order = new ArrayList();
    final Set seen = new HashSet();
    order.add(root);
    seen.add(root);
    for (int i = 0; i < order.size(); i++) {
      for (Edge e = ((Node2) order.get(i)).getFirstEdge(); e != null; e = e.next()) {
        if (seen.add(e.target())) {
          order.add(e.target());
        }
      }
    }
    final double x = graph.getX(root);
    final double y = graph.getY(root);
    sides.setInt(root, -1);
    for (int i = 0; i < order.size(); i++) {
      final Node2 n = (Node2) order.get(i);
      strategyOf(strategies, n).assignKinds(n, sides);
    }
    for (int i = order.size() - 1; i >= 0; i--) {
      final Node2 n = (Node2) order.get(i);
      shapes.set(n, strategyOf(strategies, n).buildLayout(ownShapes, shapes, graph, n,
          (byte) sides.getInt(n)));
    }
    final KeySource tree = (KeySource) shapes.get(root);
    tree.translate(x - tree.nodeX(), y - tree.nodeY());
    tree.writeTo(graph);
  }

  private RouteStrategy strategyOf(final DataProvider strategies, final Node2 node) {
    final RouteStrategy s = (RouteStrategy) strategies.get(node);
    return s != null ? s : layout;
  }

  /*
   * Orders the out-edges of a node by the comparator of its strategy, when that is a Layouter.
   */
  private final class ChildOrder implements Comparator {

    private final DataProvider strategies;
    private final Map comparators = new HashMap();

    ChildOrder(final DataProvider strategies) {
      this.strategies = strategies;
    }

    public int compare(final Object o1, final Object o2) {
      final Node2 source = ((Edge) o1).source();
      if (!comparators.containsKey(source)) {
        final RouteStrategy s = strategyOf(strategies, source);
        comparators.put(source, s instanceof Layouter ? ((Layouter) s).getComparator() : null);
      }
      final Comparator c = (Comparator) comparators.get(source);
      return c == null ? 0 : c.compare(o1, o2);
    }
  }
}
