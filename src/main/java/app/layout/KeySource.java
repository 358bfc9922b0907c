package app.layout;

import app.core.EdgeRoute;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.PointList;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The shape of a node or of a laid-out subtree, in graph coordinates: the box of its local root
 * node (kept in step with the node's box in the graph), the shapes merged into it, the connector that leads from the node's port towards its
 * parent, and the bends of the parent edge on the parent's side.
 */
public class KeySource {

  private final Node2 node;
  private final NodeLayout record;
  private final Rectangle2D.Double box;
  private final List children = new ArrayList();
  /* Port first, connector end last. */
  private final List connector = new ArrayList();
  /* Bends from the parent's port to the connector end. */
  private final List route = new ArrayList();
  private Point2D.Double sourcePort;
  private Point2D.Double end;
  private Rectangle2D.Double bounds;
  private Edge edge;
  private boolean linked;

  /** A shape of the node alone; moving the shape moves the node's box with it. */
  KeySource(final Node2 node, final NodeLayout record) {
    this.node = node;
    this.record = record;
    this.box = new Rectangle2D.Double(record.getX(), record.getY(), record.getWidth(),
        record.getHeight());
    finish();
  }

  public Node2 node() {
    return node;
  }

  /** The bounds of the node or subtree, as of the last finish. */
  public Rectangle2D bounds() {
    return bounds;
  }

  public double x() {
    return bounds.x;
  }

  public double y() {
    return bounds.y;
  }

  public double nodeX() {
    return box.x;
  }

  public double nodeY() {
    return box.y;
  }

  /** The end of the parent connector; the node's centre while there is none. */
  public double connectorX() {
    return connectorEnd().x;
  }

  public double connectorY() {
    return connectorEnd().y;
  }

  /** Sets the end of the parent connector. */
  public void setPosition(final double x, final double y) {
    end = new Point2D.Double(x, y);
  }

  public void translate(final double dx, final double dy) {
    box.x += dx;
    box.y += dy;
    record.setLocation(box.x, box.y);
    bounds.x += dx;
    bounds.y += dy;
    move(connector, dx, dy);
    move(route, dx, dy);
    if (sourcePort != null) {
      sourcePort.setLocation(sourcePort.x + dx, sourcePort.y + dy);
    }
    if (end != null) {
      end.setLocation(end.x + dx, end.y + dy);
    }
    for (int i = 0; i < children.size(); i++) {
      ((KeySource) children.get(i)).translate(dx, dy);
    }
  }

  /**
   * Maps the shape through the frame about the centre of its node: node boxes move with their
   * centres and keep their size, points move as they are. The bounds are refreshed.
   */
  void transform(final Transform frame) {
    transform(frame, box.getCenterX(), box.getCenterY());
  }

  private void transform(final Transform frame, final double x, final double y) {
    final Point2D.Double centre = new Point2D.Double(box.getCenterX(), box.getCenterY());
    map(centre, frame, x, y);
    box.x = centre.x - box.width / 2d;
    box.y = centre.y - box.height / 2d;
    record.setLocation(box.x, box.y);
    final List points = new ArrayList(connector);
    points.addAll(route);
    points.add(sourcePort);
    points.add(end);
    for (int i = 0; i < points.size(); i++) {
      map((Point2D.Double) points.get(i), frame, x, y);
    }
    for (int i = 0; i < children.size(); i++) {
      ((KeySource) children.get(i)).transform(frame, x, y);
    }
    finish();
  }

  private static void map(final Point2D.Double p, final Transform frame, final double x,
      final double y) {
    if (p != null) {
      final Direction d = Direction.of(p.x - x, p.y - y).transform(frame);
      p.setLocation(x + d.get(0), y + d.get(1));
    }
  }

  /** Takes the points of the path as the bends on the parent's side of the parent edge. */
  public void attach(final EdgeRoute path) {
    route.clear();
    final List points = path.points();
    for (int i = 0; i < points.size(); i++) {
      final Point p = (Point) points.get(i);
      route.add(new Point2D.Double(p.x, p.y));
    }
  }

  /** Binds the edge as the parent edge of this shape. */
  public void attach(final LayoutGraph graph, final Edge e) {
    this.edge = e;
  }

  public void addChild(final KeySource child) {
    children.add(child);
  }

  /** Recomputes the bounds from the outline. */
  public void finish() {
    final List outline = new ArrayList();
    outline(outline);
    Rectangle2D.Double r = null;
    for (int i = 0; i < outline.size(); i++) {
      final Rectangle2D o = (Rectangle2D) outline.get(i);
      if (r == null) {
        r = new Rectangle2D.Double(o.getX(), o.getY(), o.getWidth(), o.getHeight());
      } else {
        r.add(o);
      }
    }
    bounds = r;
  }

  /**
   * Adds the boxes of all nodes of the shape and the connector points before each end to the
   * list.
   */
  void outline(final List out) {
    out.add(box);
    for (int i = 0; i < connector.size() - 1; i++) {
      final Point2D.Double p = (Point2D.Double) connector.get(i);
      out.add(new Rectangle2D.Double(p.x, p.y, 0d, 0d));
    }
    for (int i = 0; i < children.size(); i++) {
      ((KeySource) children.get(i)).outline(out);
    }
  }

  Rectangle2D.Double box() {
    return box;
  }

  List connector() {
    return connector;
  }

  /** Replaces the connector by the given graph points, port first. */
  void setConnector(final List points) {
    connector.clear();
    connector.addAll(points);
  }

  Point2D.Double connectorEnd() {
    if (end != null) {
      return end;
    }
    if (!connector.isEmpty()) {
      return (Point2D.Double) connector.get(connector.size() - 1);
    }
    return new Point2D.Double(box.getCenterX(), box.getCenterY());
  }

  void setLinked(final boolean linked) {
    this.linked = linked;
  }

  /**
   * Collects the merged shapes that are linked to the parent and not routed yet.
   */
  void linkedChildren(final Node2 parent, final List out) {
    for (int i = 0; i < children.size(); i++) {
      final KeySource c = (KeySource) children.get(i);
      if (c.linked && c.edge != null && c.edge.source() == parent) {
        out.add(c);
      }
      c.linkedChildren(parent, out);
    }
  }

  /** Sets the parent-side port and bends of the parent edge; the shape counts as routed. */
  void setRoute(final Point2D.Double port, final List bends) {
    sourcePort = port;
    route.clear();
    route.addAll(bends);
    linked = false;
  }

  /** Writes the end points and bends of the bound edges of the shape to the graph. */
  void writeTo(final LayoutGraph graph) {
    final List all = new ArrayList();
    collect(all);
    for (int i = 0; i < all.size(); i++) {
      final KeySource s = (KeySource) all.get(i);
      if (s.edge == null) {
        continue;
      }
      final PointList path = new PointList();
      for (int j = 0; j < s.route.size(); j++) {
        path.add(point((Point2D.Double) s.route.get(j)));
      }
      for (int j = s.connector.size() - 1; j > 0; j--) {
        path.add(point((Point2D.Double) s.connector.get(j)));
      }
      graph.setPath(s.edge, path);
      graph.setTargetPoint(s.edge, s.connector.isEmpty() ? Point.ORIGIN
          : relative((Point2D.Double) s.connector.get(0), graph.getCenter(s.node)));
      graph.setSourcePoint(s.edge, s.sourcePort == null ? Point.ORIGIN
          : relative(s.sourcePort, graph.getCenter(s.edge.source())));
    }
  }

  private void collect(final List out) {
    out.add(this);
    for (int i = 0; i < children.size(); i++) {
      ((KeySource) children.get(i)).collect(out);
    }
  }

  private static Point point(final Point2D.Double p) {
    return new Point(p.x, p.y);
  }

  private static Point relative(final Point2D.Double p, final Point centre) {
    return new Point(p.x - centre.x, p.y - centre.y);
  }

  private static void move(final List points, final double dx, final double dy) {
    for (int i = 0; i < points.size(); i++) {
      final Point2D.Double p = (Point2D.Double) points.get(i);
      p.setLocation(p.x + dx, p.y + dy);
    }
  }
}
