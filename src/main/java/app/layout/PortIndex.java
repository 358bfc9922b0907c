package app.layout;

import app.reflect.Node2;

import java.util.HashMap;
import java.util.Map;

/**
 * The bus dummies of a port step: per node the list of dummies registered for it, and per node
 * the dummy that stands for it at the source and at the target end of its edges.
 */
class PortIndex {

  private final Map dummyMap = new HashMap();
  private final Map sourceDummies = new HashMap();
  private final Map targetDummies = new HashMap();
  private final NodeHider hider;

  PortIndex(final NodeHider hider) {
    this.hider = hider;
  }

  /** Node to NodeList of its dummies. */
  static Map getDummyMap(final PortIndex index) {
    return index.dummyMap;
  }

  /** The dummy standing for the node at the target end (asTarget) or the source end; else the node. */
  static Node2 getDummy(final PortIndex index, final Node2 node, final boolean asTarget) {
    final Map dummies = asTarget ? index.targetDummies : index.sourceDummies;
    return dummies.containsKey(node) ? (Node2) dummies.get(node) : node;
  }

  static NodeHider getHider(final PortIndex index) {
    return index.hider;
  }
}
