package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the parent connector of a node in the frame of its span. The first call picks the port:
 * the middle of the node's side in the direction of that call. Each route call then runs to a
 * bend (level + 1) clearances outside the node's box in its direction; an exit call runs level
 * clearances beyond the box in its direction and ends the connector there.
 */
class Painter {

  /** The distance between two levels of bends. */
  private static final double CLEARANCE = 5d;

  private final Span ownShape;
  private final Span subtree;
  private final List points = new ArrayList();
  private double x;
  private double y;

  Painter(final Span ownShape, final Span subtree) {
    this.ownShape = ownShape;
    this.subtree = subtree;
  }

  void routeNorth(final int level, final boolean bend) {
    move(0, level + 1, bend);
  }

  void routeEast(final int level, final boolean bend) {
    move(1, level + 1, bend);
  }

  void routeSouth(final int level, final boolean bend) {
    move(2, level + 1, bend);
  }

  void routeWest(final int level, final boolean bend) {
    move(3, level + 1, bend);
  }

  void exitNorth(final int level) {
    exit(0, level);
  }

  void exitEast(final int level) {
    exit(1, level);
  }

  void exitSouth(final int level) {
    exit(2, level);
  }

  void exitWest(final int level) {
    exit(3, level);
  }

  private void exit(final int side, final int level) {
    move(side, level, true);
    final List graphPoints = new ArrayList();
    for (int i = 0; i < points.size(); i++) {
      final double[] p = (double[]) points.get(i);
      graphPoints.add(subtree.toGraph(p[0], p[1]));
    }
    subtree.toKeySource().setConnector(graphPoints);
  }

  /*
   * Runs from the current point in the direction of the side until it lies the given number of
   * clearances outside the box; with bend the point is kept.
   */
  private void move(final int side, final int levels, final boolean bend) {
    final Bounds box = ownShape.toFrame(ownShape.toKeySource().box());
    if (points.isEmpty()) {
      switch (side) {
        case 0: x = box.getCenterX(); y = box.getMinY(); break;
        case 1: x = box.getMaxX(); y = box.getCenterY(); break;
        case 2: x = box.getCenterX(); y = box.getMaxY(); break;
        default: x = box.getMinX(); y = box.getCenterY(); break;
      }
      points.add(new double[] {x, y});
    }
    final double d = levels * CLEARANCE;
    switch (side) {
      case 0: y = box.getMinY() - d; break;
      case 1: x = box.getMaxX() + d; break;
      case 2: y = box.getMaxY() + d; break;
      default: x = box.getMinX() - d; break;
    }
    final double[] last = (double[]) points.get(points.size() - 1);
    if (bend && (last[0] != x || last[1] != y)) {
      points.add(new double[] {x, y});
    }
  }
}
