package app.layout;

import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Node2;

/**
 * Lays out one node of a tree over the shapes of its children.
 */
public interface RouteStrategy {

  /** The router the node needs around the layout, or null. */
  Router createRouter(RouterConfig config, LayoutGraph graph, Node2 node);

  /** Stores, for each child of the node, the side its parent connector leaves from. */
  void assignKinds(Node2 node, DataMap sides);

  /**
   * Builds the shape of the node's subtree from its own shape and its children's subtree
   * shapes; side is the side its parent connector leaves from.
   */
  KeySource buildLayout(DataProvider ownShapes, DataProvider childShapes, LayoutGraph graph,
      Node2 node, byte side);
}
