package app.layout;

import app.graph.LayoutGraph;
import app.reflect.Edge;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The link from a parent to one child shape over their edge.
 */
class EdgeLink {

  private final Transform transform;
  private final LayoutGraph graph;
  private final Edge edge;
  private final Span child;
  private int side;

  EdgeLink(final Transform transform, final LayoutGraph graph, final Edge edge, final Span child) {
    this.transform = transform;
    this.graph = graph;
    this.edge = edge;
    this.child = child;
  }

  /** The side of the child the edge arrives at: 0 north, 1 east, 2 south, 3 west. */
  void setSide(final int side) {
    this.side = side;
  }

  /**
   * Binds the edge to the child shape. A child without a connector gets its port in the middle
   * of the side.
   */
  void apply() {
    final KeySource shape = child.toKeySource();
    shape.attach(graph, edge);
    if (shape.connector().isEmpty()) {
      final Bounds box = child.toFrame(shape.box());
      final List port = new ArrayList();
      switch (side) {
        case 0: port.add(child.toGraph(box.getCenterX(), box.getMinY())); break;
        case 1: port.add(child.toGraph(box.getMaxX(), box.getCenterY())); break;
        case 2: port.add(child.toGraph(box.getCenterX(), box.getMaxY())); break;
        default: port.add(child.toGraph(box.getMinX(), box.getCenterY())); break;
      }
      shape.setConnector(port);
    }
    shape.setLinked(true);
  }

  /**
   * The run of the link outside the child's box, along the link: its width is how far the
   * connector end lies beyond the side.
   */
  Bounds getBounds() {
    final KeySource shape = child.toKeySource();
    final Bounds box = child.toFrame(shape.box());
    final Point2D.Double end = shape.connectorEnd();
    final Direction e = child.toFrame(end);
    final double run;
    switch (side) {
      case 0: run = box.getMinY() - e.get(1); break;
      case 1: run = e.get(0) - box.getMaxX(); break;
      case 2: run = e.get(1) - box.getMaxY(); break;
      default: run = box.getMinX() - e.get(0); break;
    }
    return new Bounds(0d, Math.max(0d, run), 0d, 0d);
  }
}
