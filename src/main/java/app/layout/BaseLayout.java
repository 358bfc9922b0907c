/*
 * Base for tree layouts that place a node and its children in a frame given by a Transform.
 * buildLayout stores the two shape providers and the graph, and starts a new item list. It then
 * maps the requested side through the inverse transform, runs the subclass's layoutNode, completes
 * the returned Span and hands back its KeySource. Directions are byte codes 0 to 3 for north,
 * east, south and west, and -1 and -2 pass through unchanged. assignKinds writes each child's kind
 * into a DataMap and holds graph only for the length of that call.
 */
package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.PortMask;
import app.table.HashStamp;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Base class for tree layouts.
 */
public abstract class BaseLayout implements Layouter {

  private static final long cipherKey = HashStamp.create(
      7940364287554096334L, -555982852605250740L, null).derive(134352750991039L);
  
  /**
   * Orientation fixed at construction: rotateDirection maps through it, while mirrorDirection,
   * resolveStyle and transformPosition map through its inverse.
   */
  protected final Transform config;

  protected double spacing = 20d;
  protected LayoutGraph graph;

  protected DataProvider nodeData;
  protected DataProvider edgeData;

  /**
   * Spans of children made by createAndRegisterNode during the current buildLayout; buildLayout
   * assigns a new list before layoutNode runs.
   */
  protected List items;
  /**
   * Global flag shared by all instances; each method copies it once on entry, and when set, loops
   * stop after the current item and the direction mappings return -1 or the unmapped mask.
   */
  public static boolean stopped;

  protected BaseLayout(final Transform config) {
    this.config = config;
  }

  public Router createRouter(
      RouterConfig  config,
      LayoutGraph graph,
      Node2    node) {
    // This base version supplies no router and returns null.
    return null;
  }
  
  protected Point positionOf(Edge edge) {
    // Converts the edge's absolute source point into the layout frame through the inverse of
    // config.
    return transformPosition(config, graph.absoluteSourcePoint(edge));
  }

  EdgeLink createAnchor(Edge edge, Span child) {
    return new EdgeLink(config, graph, edge, child);
  }

  Painter createPainter(final Node2 n, final Span span) {
    return new Painter(createNode(n), span);
  }
  
  protected abstract Span layoutNode(Node2 node, byte direction);

  protected Span createNode(Node2 node) {
    // Reads from edgeData, which buildLayout fills with its ownShapes argument; unlike
    // createAndRegisterNode, the span is not added to items.
    final KeySource domain = (KeySource) edgeData.get(node);
    return new Span(config, domain);
  }

  /*
   * Creates the shape of a child node and keeps it in the item list.
   */
  protected Span createAndRegisterNode(Node2 node) {
    // nodeData holds the childShapes provider passed to buildLayout.
    final KeySource domain = (KeySource) nodeData.get(node);
    final Span span = new Span(config, domain);
    items.add(span);
    return span;
  }

  public void assignKinds(final Node2 node, final DataMap map) {
    final boolean stopped = BaseLayout.stopped;

    // graph is set only while the loop runs and is cleared on normal exit and on any throwable,
    // which is then rethrown.
    this.graph = (LayoutGraph) node.getGraph();
    try {
      for (Edge edge = node.getFirstEdge(); edge != null; edge = edge
          .next()) {
        final Node2 child = edge.target();

        // Each out-edge target gets its default kind from the subclass, mapped from the layout
        // frame through config.
        map.setInt(child, rotateDirection(defaultKind(child)));

        if (stopped) { break; }
      }
    } catch (final Throwable e) {
      this.graph = null;
      throw e;
    }
    this.graph = null;
  }

  protected PortMask styleOf(final Node2 node) {
    // A node without an in-edge, and an in-edge with no target port mask, both fall back to
    // PortMask.of(0) before resolveStyle.
    Edge inEdge = node.firstInEdge();

    PortMask mask;
     
    if (inEdge == null) {
      mask = PortMask.of((byte) 0);
      return resolveStyle(mask);
    }

    mask = PortMask.forTarget(graph, inEdge);

    if (mask == null) {
      mask = PortMask.of((byte) 0);
    }

    return resolveStyle(mask);
  }
  
  /*
   * Maps the side of the given mask through the inverse transform.
   */
  private PortMask resolveStyle(final PortMask mask) {
    long  key = cipherKey ^ 0x3448b5700139l;
    boolean stopped = BaseLayout.stopped;

    Direction dir;
    // Sides are tested as north, east, south, west, so a mask with several sides uses the first
    // match; a mask with none is returned unchanged.
    if (mask.isNorth()) {
      dir = Direction.NORTH;
    } else if (mask.isEast()) {
      dir = Direction.EAST;
    } else if (mask.isSouth()) {
      dir = Direction.SOUTH;
    } else if (mask.isWest()) {
      dir = Direction.WEST;
    } else {
      return mask;
    }
    if (stopped) { return mask; }

    // The side is mapped through the inverse transform and re-encoded as a single-side mask: north
    // 1, east 4, south 2, west 8.
    final Direction v = dir.transform(this.config.inverse());

    if (v.equals(Direction.NORTH)) { return PortMask.of((byte) 1); }
    if (v.equals(Direction.EAST)) { return PortMask.of((byte) 4); }
    if (v.equals(Direction.SOUTH)) { return PortMask.of((byte) 2); }
    if (v.equals(Direction.WEST)) { return PortMask.of((byte) 8); }
    
    throw new RuntimeException("Should not reach... " + mask);
  }

  protected byte rotateDirection(final byte d) {
    long  key = cipherKey ^ 0x942d17e0bd8l;
    boolean stopped   = BaseLayout.stopped;
    
    Direction dir;
    // Codes 0 north, 1 east, 2 south, 3 west; -1 and -2 are returned as given, and any other value
    // throws IllegalArgumentException.
    switch (d) {
      case -2: {
        return -2;
      }
      case -1: {
        return -1;
      }
      case 0 : {
        dir = Direction.NORTH;
        break;
      }
      case 1: {
        dir = Direction.EAST;
        break;
      }
      case 2: {
        dir = Direction.SOUTH;
        break;
      }
      case 3: {
        dir = Direction.WEST;
        break;
      }
      default: throw new IllegalArgumentException(
          "Not implemented for " + d);
    }
    if (stopped) { return -1; }
    
    // mirrorDirection takes the same codes through config.inverse() instead.
    final Direction v = dir.transform(config);

    if (v.equals(Direction.NORTH)) { return 0; }
    if (v.equals(Direction.EAST)) { return 1; }
    if (v.equals(Direction.SOUTH)) { return 2; }
    if (v.equals(Direction.WEST)) { return 3; }
    
    throw new RuntimeException("Should not reach... " + d);
  }

  protected byte mirrorDirection(final byte d) {
    long  key = cipherKey ^ 0x72580ff60befl;
    boolean stopped   = BaseLayout.stopped;

    Direction dir;
    switch (d) {
      case -2: {
        return -2;
      }
      case -1: {
        return -1;
      }
      case 0 : {
        dir = Direction.NORTH;
        break;
      }
      case 1: {
        dir = Direction.EAST;
        break;
      }
      case 2: {
        dir = Direction.SOUTH;
        break;
      }
      case 3: {
        dir = Direction.WEST;
        break;
      }
      default: throw new IllegalArgumentException(
          "Not implemented for " + d);
    }
    if (stopped) { return -1; }
    
    final Direction v = dir.transform(config.inverse());

    if (v.equals(Direction.NORTH)) { return 0; }
    if (v.equals(Direction.EAST)) { return 1; }
    if (v.equals(Direction.SOUTH)) { return 2; }
    if (v.equals(Direction.WEST)) { return 3; }
    
    throw new RuntimeException("Should not reach... " + d);
  }
  
  protected abstract byte defaultKind(Node2 n);
  
  /**
   * ownShapes feeds createNode for the node itself and childShapes feeds createAndRegisterNode;
   * both, and graph, stay set on the instance after return.
   */
  public KeySource buildLayout(final DataProvider ownShapes, final DataProvider childShapes,
      final LayoutGraph graph, final Node2 node,
      final byte side) {
    this.nodeData = childShapes;
    this.edgeData = ownShapes;
    this.graph = graph;

    this.items = new ArrayList();
    final Span span = layoutNode(node,
        mirrorDirection(side));
    span.complete();

    return span.toKeySource();
  }
  
  
  public Transform getTransform() {
    return this.config;
  }
  
  public Comparator createComparator() {
    final boolean partition;
    DirectionComparator c;
    // When entry (0, 0) is 0, partition is true and the x of row 1 decides the order; otherwise
    // partition is false and row 0's x decides it. A negative x sets order -1.
    if (this.config.get(0, 0) == 0d) {
      partition = true;
      c = new DirectionComparator(partition);

      if (this.config.getRow(1).getX() < 0d) {
        c.setOrder(-1);
      }
    } else {
      partition = false;
      c = new DirectionComparator(partition);

      if (this.config.getRow(0).getX() < 0d) {
        c.setOrder(-1);
      }
    }
    return c;
  }

  public static Point transformPosition(
      final Transform transform, 
      final Point point) {
    if (point == null) { return null; }
    
    // The point is treated as a Direction, mapped through the inverse transform, and its two
    // components become the new coordinates; a null point gives null.
    final Direction d = Direction.of(point.getX(), point.getY());
    final Direction mapped = d.transform(transform.inverse());

    final double x = mapped.get(0);
    final double y = mapped.get(1);

    return new Point(x, y);
  }


  public double getSpacing() {
    return this.spacing;
  }
  
  
  public void setSpacing(final double spacing) {
    // Zero is accepted; only negative spacing is rejected.
    if (spacing < 0d) { throw new IllegalArgumentException(); }
    
    this.spacing = spacing;
  }


  public Comparator getComparator() {
    // Builds a new comparator on every call.
    return createComparator();
  }
}
