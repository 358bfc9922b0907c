package app.layout;

import app.reflect.Node2;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-node position records of a layout; a node's record is made on first request and ranked in
 * that order.
 */
class LayoutState {

  private final Map infos = new HashMap();

  Info infoOf(final Node2 node) {
    Info info = (Info) infos.get(node);
    if (info == null) {
      info = new Info(infos.size());
      infos.put(node, info);
    }
    return info;
  }

  /** The position record of one node. */
  static class Info {

    double left;
    private final int rank;

    Info(final int rank) {
      this.rank = rank;
    }

    int rank() {
      return rank;
    }
  }
}
