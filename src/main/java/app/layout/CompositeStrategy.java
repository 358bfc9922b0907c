package app.layout;

import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeList;

/**
 * Splits a node's children between two strategies: the first half goes to the first (left)
 * strategy, the rest to the second (right). Its router puts each part under a dummy copy of the
 * node; the node's shape then holds both parts with the dummies on the node.
 */
public class CompositeStrategy implements RouteStrategy {

  private final Transform config;
  private final RouteStrategy first;
  private final RouteStrategy second;

  public CompositeStrategy(final Transform config, final RouteStrategy first,
      final RouteStrategy second) {
    this.config = config;
    this.first = first;
    this.second = second;
  }

  static Object getLeftArrangement(final CompositeStrategy outer) {
    return outer.first;
  }

  static Object getRightArrangement(final CompositeStrategy outer) {
    return outer.second;
  }

  /** The first half of the node's children, rounded down: with one child, all go right. */
  NodeList getDownHelpers(final Node2 node, final LayoutGraph graph) {
    return children(node, 0, node.getChildCount() / 2);
  }

  /** The other children. */
  NodeList getUpHelpers(final Node2 node, final LayoutGraph graph) {
    return children(node, node.getChildCount() / 2, node.getChildCount());
  }

  private static NodeList children(final Node2 node, final int from, final int to) {
    final NodeList list = new NodeList();
    int i = 0;
    for (Edge e = node.getFirstEdge(); e != null; e = e.next(), i++) {
      if (i >= from && i < to) {
        list.add(e.target());
      }
    }
    return list;
  }

  public Router createRouter(final RouterConfig cfg, final LayoutGraph graph, final Node2 node) {
    return new RoutingPass(this, graph, node);
  }

  /** The dummies get no connector. */
  public void assignKinds(final Node2 node, final DataMap sides) {
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      sides.setInt(e.target(), -1);
    }
  }

  /** Merges each child shape with its node moved onto the node's own box. */
  public KeySource buildLayout(final DataProvider ownShapes, final DataProvider childShapes,
      final LayoutGraph graph, final Node2 node, final byte side) {
    final KeySource shape = (KeySource) ownShapes.get(node);
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      final KeySource part = (KeySource) childShapes.get(e.target());
      part.translate(shape.nodeX() - part.nodeX(), shape.nodeY() - part.nodeY());
      shape.addChild(part);
    }
    shape.finish();
    return shape;
  }
}
