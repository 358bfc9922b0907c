/*
 * Lines up a node's child subtrees after the tree is laid out. finish collects each child's
 * subtree by following out-edges and measures it in the layout's frame through the inverse
 * transform. It then shifts each subtree so that, in that frame, the subtrees sit side by side
 * spacing apart, spacing below the node and centred under it. move applies each shift to node
 * centres and bends in graph coordinates.
 */
package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.PointList;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the child subtrees of a BranchLayout node one after another once the tree is laid out:
 * in the layout's frame they form a row, spacing apart, spacing below the node and centred under
 * it. Each subtree moves as a whole, bends included. It needs no dummy nodes.
 */
class BranchRouter implements Router {

  private final BranchLayout layout;
  private final Node2 node;

  BranchRouter(final BranchLayout layout, final Node2 node) {
    this.layout = layout;
    this.node = node;
  }

  public void route(final DataMap nodeArrangement, final DataMap spaceBefore,
      final DataMap spaceAfter) {
  }

  public void finish() {
    final LayoutGraph graph = (LayoutGraph) node.getGraph();
    final Transform transform = layout.getTransform();
    final Transform inverse = transform.inverse();
    final double spacing = layout.getSpacing();

    final List subtrees = new ArrayList();
    final List extents = new ArrayList();
    double width = 0d;
    // Each out-edge starts one subtree. members grows while the inner loop walks it, so every node
    // reachable over out-edges is gathered, and the contains check adds each node only once.
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      final List members = new ArrayList();
      members.add(e.target());
      for (int i = 0; i < members.size(); i++) {
        for (Edge f = ((Node2) members.get(i)).getFirstEdge(); f != null; f = f.next()) {
          if (!members.contains(f.target())) {
            members.add(f.target());
          }
        }
      }
      Bounds extent = null;
      for (int i = 0; i < members.size(); i++) {
        final Bounds b = boxOf(graph, inverse, (Node2) members.get(i));
        if (extent == null) {
          extent = b;
        } else {
          extent.include(b);
        }
      }
      subtrees.add(members);
      extents.add(extent);
      // Spacing counts only from the second subtree on: subtrees 40, 20 and 30 wide with spacing
      // 10 give a width of 110.
      width += extent.getWidth() + (subtrees.size() > 1 ? spacing : 0d);
    }

    final Bounds own = boxOf(graph, inverse, node);
    // With the node's centre at 100 and a width of 110, the first subtree's left edge goes to 45.
    double x = own.getCenterX() - width / 2d;
    for (int i = 0; i < subtrees.size(); i++) {
      final Bounds extent = (Bounds) extents.get(i);
      // The shift is found in the layout frame, where the row runs along x below the node, and is
      // turned back into graph coordinates by the transform.
      final Direction d = Direction.of(x - extent.getMinX(), own.getMaxY() + spacing
          - extent.getMinY()).transform(transform);
      move(graph, (List) subtrees.get(i), d.get(0), d.get(1));
      x += extent.getWidth() + spacing;
    }
  }

  private static Bounds boxOf(final LayoutGraph graph, final Transform inverse, final Node2 n) {
    final Bounds b = new Bounds(0d, 0d, 0d, 0d);
    b.includeRotated(inverse, new Bounds(graph.getLayout(n)));
    return b;
  }

  /* Moves the nodes and the bends of their out-edges. */
  private static void move(final LayoutGraph graph, final List members, final double dx,
      final double dy) {
    for (int i = 0; i < members.size(); i++) {
      final Node2 n = (Node2) members.get(i);
      final Point c = graph.getCenter(n);
      graph.setCenter(n, new Point(c.x + dx, c.y + dy));
      // Bends of the node's own edge to the subtree root stay put, since the node is not a member.
      for (Edge e = n.getFirstEdge(); e != null; e = e.next()) {
        final PointList moved = new PointList();
        final List bends = graph.getPath(e).points();
        for (int j = 0; j < bends.size(); j++) {
          final Point p = (Point) bends.get(j);
          moved.add(new Point(p.x + dx, p.y + dy));
        }
        graph.setPath(e, moved);
      }
    }
  }
}
