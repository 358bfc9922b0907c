package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.PointList;

/**
 * Edge helpers for layouts.
 */
class LayoutUtil {

  /** Removes the bends of the edge and puts both ends at the node centres. */
  static void resetEdge(final LayoutGraph graph, final Edge e) {
    graph.setPath(e, new PointList());
    graph.setSourcePoint(e, Point.ORIGIN);
    graph.setTargetPoint(e, Point.ORIGIN);
  }
}
