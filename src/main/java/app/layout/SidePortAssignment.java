package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;

/**
 * Puts the in-edges of a node at the middle of its top side and its out-edges on its bottom
 * side: mode 0 at the middle, mode 1 spread evenly along the side.
 */
class SidePortAssignment implements PortAssignment {

  private final byte mode;

  SidePortAssignment(final byte mode) {
    this.mode = mode;
  }

  byte getMode() {
    return mode;
  }

  public void assignPorts(final LayoutGraph graph, final Node2 node) {
    final NodeLayout box = graph.getLayout(node);
    for (EdgeCursor c = node.inEdges(); c.ok(); c.next()) {
      graph.setTargetPoint(c.edge(), new Point(0d, -box.getHeight() / 2d));
    }
    final int count = node.getChildCount();
    int i = 0;
    for (Edge e = node.getFirstEdge(); e != null; e = e.next(), i++) {
      final double x = mode == 1 ? box.getWidth() * ((i + 1d) / (count + 1d) - 0.5d) : 0d;
      graph.setSourcePoint(e, new Point(x, box.getHeight() / 2d));
    }
  }
}
