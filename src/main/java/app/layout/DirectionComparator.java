package app.layout;

import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;

import java.util.Comparator;

/**
 * Orders edges by the x of their targets, or by their y, ascending; order -1 reverses it.
 */
class DirectionComparator implements Comparator {

  private final boolean byY;
  private int order = 1;

  DirectionComparator(final boolean byY) {
    this.byY = byY;
  }

  void setOrder(final int order) {
    this.order = order;
  }

  public int compare(final Object o1, final Object o2) {
    final Node2 n1 = ((Edge) o1).target();
    final Node2 n2 = ((Edge) o2).target();
    final LayoutGraph graph = (LayoutGraph) n1.getGraph();
    final double v1 = byY ? graph.getY(n1) : graph.getX(n1);
    final double v2 = byY ? graph.getY(n2) : graph.getX(n2);
    return order * Double.compare(v1, v2);
  }
}
