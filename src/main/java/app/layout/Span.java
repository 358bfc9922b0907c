package app.layout;

import app.geometry.Extent;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A working view of a shape in the frame of a transform: children lie below the node (y grows
 * downwards) and run along x. Moves made here change the shape itself.
 */
public class Span {

  private final Transform transform;
  private final Transform inverse;
  private final KeySource shape;
  private boolean hasBus;
  private double busDepth;

  public Span(final Transform transform, final KeySource shape) {
    this.transform = transform;
    this.inverse = transform.inverse();
    this.shape = shape;
  }

  public Transform getTransform() {
    return transform;
  }

  public KeySource toKeySource() {
    return shape;
  }

  /**
   * Routes the shapes linked to this node over the connector set by setConnector, then refreshes
   * the bounds.
   */
  public void complete() {
    if (hasBus) {
      final Bounds own = toFrame(shape.box());
      final double busY = own.getMaxY() + busDepth;
      final List linked = new ArrayList();
      shape.linkedChildren(shape.node(), linked);
      for (int i = 0; i < linked.size(); i++) {
        final KeySource child = (KeySource) linked.get(i);
        final double endX = toFrame(child.connectorEnd()).get(0);
        final List bends = new ArrayList();
        bends.add(toGraph(own.getCenterX(), busY));
        if (endX != own.getCenterX()) {
          bends.add(toGraph(endX, busY));
        }
        child.setRoute(toGraph(own.getCenterX(), own.getMaxY()), bends);
      }
    }
    shape.finish();
  }

  public void updateBounds() {
    shape.finish();
  }

  /** Makes the line an unbounded line the given distance below this span. */
  public void extendLine(final Extent line, final double distance) {
    line.set(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, getDepth() + distance);
  }

  /** Moves the span along y so that its top lies gap below the line. */
  public void alignAbove(final Extent line, final double gap) {
    translate(0d, line.getX() + gap - getBounds().getMinY());
  }

  /** Moves the span along x so that its west border lies gap beside the border. */
  public void alignBeside(final Extent border, final double gap) {
    final double distance = border.distanceTo(getCorner(3));
    if (distance != Double.MAX_VALUE) {
      moveBy(distance - gap);
    }
  }

  /** The x of the connector end. */
  public double getPosition() {
    return toFrame(shape.connectorEnd()).get(0);
  }

  /** Adds the east border of every part of the outline to the extent. */
  public void addConnector(final Extent border) {
    final List outline = outline();
    for (int i = 0; i < outline.size(); i++) {
      final Bounds b = (Bounds) outline.get(i);
      border.add(b.getMinY(), b.getMaxY(), b.getMaxX());
    }
  }

  /** Adds the south border of every part of the outline to the extent. */
  public void addAnchor(final Extent border) {
    final List outline = outline();
    for (int i = 0; i < outline.size(); i++) {
      final Bounds b = (Bounds) outline.get(i);
      border.add(b.getMinX(), b.getMaxX(), b.getMaxY());
    }
  }

  /** The bottom of the span. */
  public double getDepth() {
    return getBounds().getMaxY();
  }

  /** The border of the outline on a side: 0 north, 1 east, 2 south, 3 west. */
  public Extent getCorner(final int side) {
    final List outline = outline();
    Extent border = null;
    for (int i = 0; i < outline.size(); i++) {
      final Bounds b = (Bounds) outline.get(i);
      final double from = side % 2 == 0 ? b.getMinX() : b.getMinY();
      final double to = side % 2 == 0 ? b.getMaxX() : b.getMaxY();
      final double at;
      switch (side) {
        case 0: at = b.getMinY(); break;
        case 1: at = b.getMaxX(); break;
        case 2: at = b.getMaxY(); break;
        default: at = b.getMinX(); break;
      }
      if (border == null) {
        border = new Extent(from, to, at);
      } else {
        border.add(from, to, at);
      }
    }
    return border;
  }

  /** Moves the span dx towards the west. */
  public void moveBy(final double dx) {
    translate(-dx, 0d);
  }

  /** Moves the span dx along x. */
  public void setOffset(final double dx) {
    translate(dx, 0d);
  }

  public void merge(final Span other) {
    shape.addChild(other.shape);
  }

  /** The west end of the node's own box. */
  public double getMinPosition() {
    return toFrame(shape.box()).getMinX();
  }

  /** The east end of the node's own box. */
  public double getMaxPosition() {
    return toFrame(shape.box()).getMaxX();
  }

  /**
   * Sets the connector to the children: it runs the extent's value below the node. complete
   * routes the linked children over it.
   */
  public void setConnector(final Extent connector) {
    this.hasBus = true;
    this.busDepth = connector.getX();
  }

  /** The bounds of the outline. */
  public Bounds getBounds() {
    final List outline = outline();
    final Bounds bounds = (Bounds) outline.get(0);
    for (int i = 1; i < outline.size(); i++) {
      bounds.include((Bounds) outline.get(i));
    }
    return bounds;
  }

  Bounds toFrame(final Rectangle2D r) {
    final Bounds b = new Bounds(0d, 0d, 0d, 0d);
    b.includeRotated(inverse, new Bounds(r.getMinX(), r.getMaxX(), r.getMinY(), r.getMaxY()));
    return b;
  }

  Direction toFrame(final Point2D p) {
    return Direction.of(p.getX(), p.getY()).transform(inverse);
  }

  Point2D.Double toGraph(final double x, final double y) {
    final Direction d = Direction.of(x, y).transform(transform);
    return new Point2D.Double(d.get(0), d.get(1));
  }

  void translate(final double dx, final double dy) {
    final Direction d = Direction.of(dx, dy).transform(transform);
    shape.translate(d.get(0), d.get(1));
  }

  private List outline() {
    final List parts = new ArrayList();
    shape.outline(parts);
    final List outline = new ArrayList();
    for (int i = 0; i < parts.size(); i++) {
      outline.add(toFrame((Rectangle2D) parts.get(i)));
    }
    return outline;
  }
}
