/*
 * Orders edges by the left value of their targets as held by the owning LayoutState, then by rank
 * when left values are equal; for example, equal lefts with ranks 2 and 1 put the second edge
 * first.
 */
package app.layout;

import app.reflect.Edge;
import app.reflect.Node2;
import app.util.Compare;

import java.util.Comparator;

/**
 * Orders edges by the position of their target nodes.
 */
class PositionComparator2 implements Comparator {

  private final LayoutState owner;

  PositionComparator2(final LayoutState owner) {
    this.owner = owner;
  }

  public int compare(Object o1, Object o2) {
    final Node2 n1 = ((Edge) o1).target();
    final Node2 n2 = ((Edge) o2).target();
  
    double x1 = owner.infoOf(n1).left;
    double x2 = owner.infoOf(n2).left;
  
    if (x1 > x2) {
      return 1;
    } else if (x1 < x2) {
      return -1;
    } else {
      return Compare.compare(owner.infoOf(n1).rank(),
                        owner.infoOf(n2).rank());
    }
  }
}
