package app.layout;

import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.List;

/**
 * A kind code kept for a node, and the grouping of a node's out-edges by port group.
 */
public class Kind {

  /**
   * Frames the presets give their placers. CENTER, HALF and SPLIT, given to first (left) halves,
   * mirror x, so a block comes out mirrored on the left of its node; the others are the default
   * downward frame.
   */
  public static final Transform CENTER = new Transform(-1d, 0d, 0d, 1d);
  public static final Transform HALF = CENTER;
  public static final Transform FIXED = Transform.DEFAULT;
  public static final Transform SPLIT = CENTER;
  public static final Transform PAIR = Transform.DEFAULT;

  private final byte code;

  public Kind(final byte code) {
    this.code = code;
  }

  /**
   * The out-edges of the node, reordered so that edges with equal group keys follow each other;
   * groups keep the order of their first edge. Edges without a key stay alone.
   */
  static EdgeCursor outEdges(final Node2 node, final DataProvider groups) {
    final List runs = new ArrayList();
    final List keys = new ArrayList();
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      final Object key = groupKey(e, groups);
      final int at = key == null ? -1 : keys.indexOf(key);
      if (at < 0) {
        final List run = new ArrayList();
        run.add(e);
        runs.add(run);
        keys.add(key);
      } else {
        ((List) runs.get(at)).add(e);
      }
    }
    final EdgeList edges = new EdgeList();
    for (int i = 0; i < runs.size(); i++) {
      final List run = (List) runs.get(i);
      for (int j = 0; j < run.size(); j++) {
        edges.add((Edge) run.get(j));
      }
    }
    return edges.edges();
  }

  /** The group of the edge, or null without a provider. */
  static Object groupKey(final Edge edge, final DataProvider groups) {
    return groups == null ? null : groups.get(edge);
  }
}
