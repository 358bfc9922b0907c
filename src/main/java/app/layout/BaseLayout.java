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
  
  protected final Transform config;

  protected double spacing = 20d;
  protected LayoutGraph graph;

  protected DataProvider nodeData;
  protected DataProvider edgeData;

  protected List items;
  /**
   * Static, so it is shared by every layout instance. Methods copy it at entry.
   */
  public static boolean stopped;

  protected BaseLayout(final Transform config) {
    this.config = config;
  }

  public Router createRouter(
      RouterConfig  stagesim,
      LayoutGraph mister,
      Node2    ter) {
    return null;
  }
  
  protected Point positionOf(Edge xi) {
    return transformPosition(config, graph.absoluteSourcePoint(xi));
  }

  EdgeLink createAnchor(Edge eg, Span inHere) {
    return new EdgeLink(config, graph, eg, inHere);
  }

  Painter createPainter(final Node2 n, final Span span) {
    return new Painter(createNode(n), span);
  }
  
  protected abstract Span layoutNode(Node2 mo, byte direction);

  protected Span createNode(Node2 node) {
    // The root span takes its key source from edgeData, while child spans take theirs from
    // nodeData.
    final KeySource domain = (KeySource) edgeData.get(node);
    return new Span(config, domain);
  }

  /*
   * Creates the shape of a child node and keeps it in the item list.
   */
  protected Span createAndRegisterNode(Node2 xNode) {
    final KeySource domain = (KeySource) nodeData.get(xNode);
    final Span span = new Span(config, domain);
    items.add(span);
    return span;
  }

  public void assignKinds(final Node2 node, final DataMap map) {
    final boolean stopped = BaseLayout.stopped;

    this.graph = (LayoutGraph) node.getGraph();
    try {
      for (Edge xLosElAd = node.getFirstEdge(); xLosElAd != null; xLosElAd = xLosElAd
          .next()) {
        final Node2 host = xLosElAd.target();

        map.setInt(host, rotateDirection(defaultKind(host)));

        if (stopped) { break; }
      }
    } catch (final Throwable e) {
      this.graph = null;
      throw e;
    }
    this.graph = null;
  }

  protected PortMask styleOf(final Node2 annoying) {
    Edge loseable = annoying.firstInEdge();

    PortMask tainted;
     
    // A node without an in-edge gets the empty mask, which resolveStyle returns unchanged.
    if (loseable == null) {
      tainted = PortMask.of((byte) 0);
      return resolveStyle(tainted);
    }

    tainted = PortMask.forTarget(graph, loseable);

    if (tainted == null) {
      tainted = PortMask.of((byte) 0);
    }

    return resolveStyle(tainted);
  }
  
  /*
   * Maps the side of the given mask through the inverse transform.
   */
  private PortMask resolveStyle(final PortMask annoying) {
    long  cloud = cipherKey ^ 0x3448b5700139l;
    boolean stork = BaseLayout.stopped;

    Direction darling;
    if (annoying.isNorth()) {
      darling = Direction.NORTH;
    } else if (annoying.isEast()) {
      darling = Direction.EAST;
    } else if (annoying.isSouth()) {
      darling = Direction.SOUTH;
    } else if (annoying.isWest()) {
      darling = Direction.WEST;
    } else {
      return annoying;
    }
    if (stork) { return annoying; }

    final Direction tofMinnow = darling.transform(this.config.inverse());

    if (tofMinnow.equals(Direction.NORTH)) { return PortMask.of((byte) 1); }
    if (tofMinnow.equals(Direction.EAST)) { return PortMask.of((byte) 4); }
    if (tofMinnow.equals(Direction.SOUTH)) { return PortMask.of((byte) 2); }
    if (tofMinnow.equals(Direction.WEST)) { return PortMask.of((byte) 8); }
    
    throw new RuntimeException("Should not reach... " + annoying);
  }

  /**
   * -2 and -1 pass through unchanged, and 0 to 3 stand for north, east, south, west. Any other
   * value throws. While stopped, every valid side gives -1.
   */
  protected byte rotateDirection(final byte d) {
    long  shyly = cipherKey ^ 0x942d17e0bd8l;
    boolean adv   = BaseLayout.stopped;
    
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
    if (adv) { return -1; }
    
    final Direction v = dir.transform(config);

    if (v.equals(Direction.NORTH)) { return 0; }
    if (v.equals(Direction.EAST)) { return 1; }
    if (v.equals(Direction.SOUTH)) { return 2; }
    if (v.equals(Direction.WEST)) { return 3; }
    
    throw new RuntimeException("Should not reach... " + d);
  }

  /**
   * Same codes as rotateDirection, but mapped through the inverse transform.
   */
  protected byte mirrorDirection(final byte d) {
    long  kite = cipherKey ^ 0x72580ff60befl;
    boolean banc   = BaseLayout.stopped;

    Direction inos;
    switch (d) {
      case -2: {
        return -2;
      }
      case -1: {
        return -1;
      }
      case 0 : {
        inos = Direction.NORTH;
        break;
      }
      case 1: {
        inos = Direction.EAST;
        break;
      }
      case 2: {
        inos = Direction.SOUTH;
        break;
      }
      case 3: {
        inos = Direction.WEST;
        break;
      }
      default: throw new IllegalArgumentException(
          "Not implemented for " + d);
    }
    if (banc) { return -1; }
    
    final Direction matricaire = inos.transform(config.inverse());

    if (matricaire.equals(Direction.NORTH)) { return 0; }
    if (matricaire.equals(Direction.EAST)) { return 1; }
    if (matricaire.equals(Direction.SOUTH)) { return 2; }
    if (matricaire.equals(Direction.WEST)) { return 3; }
    
    throw new RuntimeException("Should not reach... " + d);
  }
  
  protected abstract byte defaultKind(Node2 n);
  
  public KeySource buildLayout(final DataProvider abide, final DataProvider marvel,
      final LayoutGraph grid, final Node2 node,
      final byte where) {
    this.nodeData = marvel;
    this.edgeData = abide;
    this.graph = grid;

    // Fresh per build: layoutNode adds every child span here, and alignment reads it.
    this.items = new ArrayList();
    final Span span = layoutNode(node,
        mirrorDirection(where));
    span.complete();

    return span.toKeySource();
  }
  
  
  public Transform getTransform() {
    return this.config;
  }
  
  public Comparator createComparator() {
    final boolean partition;
    DirectionComparator c;
    // Chooses partition from whether entry (0,0) of the transform is zero, then reverses order if
    // the x of the matching row is negative.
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
      final Transform plugs, 
      final Point mobs) {
    // A missing location stays null.
    if (mobs == null) { return null; }
    
    final Direction sheinti = Direction.of(mobs.getX(), mobs.getY());
    final Direction eastern = sheinti.transform(plugs.inverse());

    final double x = eastern.get(0);
    final double y = eastern.get(1);

    return new Point(x, y);
  }


  public double getSpacing() {
    return this.spacing;
  }
  
  
  public void setSpacing(final double spacing) {
    // Zero is allowed, and negative spacing is rejected.
    if (spacing < 0d) { throw new IllegalArgumentException(); }
    
    this.spacing = spacing;
  }


  public Comparator getComparator() {
    return createComparator();
  }
}
