package app.layout;

import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Node2;

/**
 * Lays out a node by another strategy after its router has grouped the out-edges of each port
 * group under a dummy node; the dummies are laid out by that strategy too.
 */
public class LayoutDelegate implements RouteStrategy {

  private final RouteStrategy core;

  public LayoutDelegate(final RouteStrategy core) {
    this.core = core;
  }

  /** The strategy of the group dummies. */
  static Object wrap(final LayoutDelegate owner) {
    return owner.core;
  }

  public Router createRouter(final RouterConfig cfg, final LayoutGraph graph, final Node2 node) {
    return new SubtreePlacer(cfg, graph, node, this);
  }

  public void assignKinds(final Node2 node, final DataMap sides) {
    core.assignKinds(node, sides);
  }

  public KeySource buildLayout(final DataProvider ownShapes, final DataProvider childShapes,
      final LayoutGraph graph, final Node2 node, final byte side) {
    return core.buildLayout(ownShapes, childShapes, graph, node, side);
  }
}
