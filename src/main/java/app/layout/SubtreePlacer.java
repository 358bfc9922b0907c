package app.layout;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.PortKeys;
import app.graph.PortMask;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.PointList;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

/**
 * Groups the out-edges of a node behind dummy nodes and restores them afterwards.
 */
class SubtreePlacer implements Router {

  private final RouterConfig config;
  private final LayoutGraph graph;
  private final Node2 root;
  private final LayoutDelegate owner;
  
  
  public SubtreePlacer(
      final RouterConfig    config, 
      final LayoutGraph graph, 
      final Node2  root,
      final LayoutDelegate      owner) {
    this.config = config;
    this.graph  = graph;
    this.root    = root;
    this.owner = owner;
  }

  
  /*
   * Inserts one dummy node per group of consecutive out-edges with the same
   * group key and reconnects those edges to it.
   */
  public void route(
      final DataMap strategies, 
      final DataMap spaceBefore,
      final DataMap spaceAfter) {
    final boolean stopped = BaseLayout.stopped;

    // Nothing to group, so no dummy nodes are created.
    if (root.getChildCount() <= 0) { return; }

    final DataProvider portGroups = graph.getDataProvider(PortKeys.PORT);
    final EdgeCursor edges = Kind.outEdges(root, portGroups);
    
    Object o = null;
    Node2  n = null;
    
    for (EdgeCursor cursor = edges;
         cursor.ok();) {
      final Edge eg = cursor.edge();

      final Object port = Kind.groupKey(eg, portGroups);
      
      // A new group starts: create its dummy node.
      if (port == null || !port.equals(o)) {
        o = port;

        n = graph.createNode();
        final Edge f = graph.createEdge(root, n);
        // The dummy edge inherits the source point and source port constraint of the first edge in
        // its group.
        graph.setSourcePoint(f, graph.getSourcePoint(eg));
        this.config.getPortConstraints().set(f, PortMask.forSource(graph, eg));

        graph.setSize(n, new Dimension(1d, 1d));

        strategies.set(n, LayoutDelegate.wrap(this.owner));
        spaceBefore.set(n, new Kind((byte) 0));
      }

      // Only the source moves to the dummy, and the target and its in-edge order are kept. The
      // source point is reset because the edge now starts at the dummy.
      graph.changeEdge(eg, n, n.lastOutEdge(), 0, eg.target(), eg.prevInEdge(), 1);
      graph.setSourcePoint(eg, Point.ORIGIN);

      cursor.next();
      if (stopped) { break; }
    }
  }

  
  /*
   * Moves the edges of the dummy nodes back to the root and removes the
   * dummy nodes.
   */
  public void finish() {
    final boolean stopped = BaseLayout.stopped;

    final Node2 parent = this.root;
    // After route, every successor of the root is a dummy, and each one is removed inside this
    // loop.
    for (NodeCursor cursor = new NodeList
        (this.root.successors()).nodes();
        cursor.ok();) {
      final Node2 child = cursor.node();
      
      final Point target = this.graph.getSourcePoint(child.firstInEdge());
      final PointList buffer = this.graph.getPath(child.firstInEdge());

      // Each restored edge's path starts with the dummy edge's bends, then the dummy center, then
      // its own points.
      buffer.add(this.graph.getCenter(child));
      
      Edge next = child.getFirstEdge();
      for (; next != null;) {
        Edge edge = next;
        // Read before changeEdge, which takes edge out of the child's out-edges.
        next = next.next();

        this.graph.changeEdge(edge, parent, parent.lastOutEdge(), 0,
            edge.target(), edge.prevInEdge(), 1);
        this.graph.setSourcePoint(edge, target);

        final PointList path = new PointList(buffer);
        final PointList ownPath = this.graph.getPath(edge);
        path.append(ownPath.points());
        this.graph.setPath(edge, path);

        if (stopped) { return; }
      }

      this.graph.removeNode(child);
      cursor.next();

      if (stopped) { return; }
    }
  }
}
