/*
 * Places a node's children in the layout frame set by its Transform. The first child is aligned
 * against the endX extent. The remaining children are taken in pairs: one is moved next to the
 * previous pair at a fraction of the spacing, and its partner is aligned against endX. Every child
 * span gets an edge anchor and is merged into the first child's span. The root is then aligned
 * compactly or with the chosen Alignment, its connector is widened over all child positions, and
 * applyNodeStyle adds port routing for the node's in-edge.
 */
package app.layout;

import app.geometry.Extent;
import app.graph.PortMask;
import app.reflect.Edge;
import app.reflect.Node2;

public class TreeLayout extends BaseLayout {
  
  /**
   * Fraction of spacing used for the middle child of each pair; spacing 20 and ratio 0.33 give
   * 6.6.
   */
  private double ratio = 0.33d;
  /**
   * Used unless the parent counts as compact or stopped is set.
   */
  private Alignment mode = Alignment.DEFAULT;
  
  public TreeLayout() {
    this(Transform.DEFAULT);
  }
  
  public TreeLayout(final Transform config) {
    super(config);
  }

  protected byte defaultKind(final Node2 node) {
    // Every child gets kind 0, which assignKinds then maps through config.
    return 0;
  }
  
  protected Span layoutNode(final Node2 parent, final byte side) {
    final boolean stopped = BaseLayout.stopped;
    // The root span comes from the own-shape provider and is not put in items.
    final Span root = createNode(parent);

    // No children.
    if (parent.getChildCount() == 0) {
      applyNodeStyle(parent, side, root);
      return root;
    }

    // endX is the extent children align against, startZ is reset after each pass to the current
    // middle child's position, and span collects every child's anchor.
    Extent endX   = new Extent(0d);
    Extent startZ = new Extent(0d);
    Extent span   = new Extent(endX.getX());
    
    root.extendLine(endX, 0d);
    root.complete();

    // minChild and maxChild collect the smallest and largest child positions and later widen the root
    // connector. They start at the extremes so the first min and max always take the child's
    // value.
    double minChild = Double.MAX_VALUE;
    double maxChild = -Double.MAX_VALUE;
    final Edge child = parent.getFirstEdge();
    final Span first = createAndRegisterNode(child.target());
    first.updateBounds();
    first.alignAbove(endX, this.spacing);
    first.alignBeside(startZ, this.spacing / 2d);
    final EdgeLink firstLink = createAnchor(child, first);
    firstLink.setSide(0);
    firstLink.apply();
    minChild  = Math.min(minChild, first.getPosition());
    maxChild = Math.max(maxChild, first.getPosition());
    
    // Width of the first child's link bounds, used later as the third value of the root connector.
    final double biggest = firstLink.getBounds().getWidth();

    first.updateBounds();
    first.addConnector(startZ);
    first.addAnchor(span);

    Span previous = first;
    final double childSpacing = this.spacing * getRatio();
    
    // The remaining children are placed in pairs.
    Edge edge = parent.getFirstEdge();
    // Each pass takes two children, current and nephew, then moves on from nephew. With 1, 2, 3, 4
    // and 5 children after the first, the passes handle 2 and 3, then 4 and 5. If nephew is null
    // the loop ends, so previous is null only after the last pass.
    while (edge != null) {
      final Edge current = edge.next();
      if (stopped) { break; }
      
      // No more children ?
      if (current == null) { break; }

      final Edge nephew = current.next();

      final Span currentSpan = createAndRegisterNode(current.target());
      Span c = null;
      if (nephew != null) {
        c = createAndRegisterNode(nephew.target());
      }

      final Extent level;
      if (c != null) {
        c.alignAbove(endX, this.spacing);
        // With a partner, the level is the larger depth of previous and the partner; without one,
        // previous alone sets it.
        level = new Extent(Math.max(previous.getDepth(), c.getDepth()));
      } else {
        level = new Extent(previous.getDepth());
      }
      currentSpan.alignAbove(level, childSpacing);

      // The shift is the smaller of two distances from startZ, to corner 3 of currentSpan and to a
      // point at endX, level and the span's position, less half the spacing; distances 30 and 24
      // with spacing 20 move it by 14.
      final double east0 = startZ.distanceTo(currentSpan.getCorner(3));
      final double west0 = startZ.distanceTo(new Extent(endX.getX(), level.getX(), currentSpan.getPosition()));
      final double east  = Math.min(east0, west0);
      currentSpan.moveBy(east - this.spacing / 2d);
      // startZ is updated before the partner is placed, so the partner is aligned beside this
      // middle child and not the earlier pair.
      startZ.set(endX.getX(), level.getX(), currentSpan.getPosition());

      if (c != null) {
        c.alignBeside(startZ, this.spacing / 2d);
        final EdgeLink nextLink = createAnchor(nephew, c);
        nextLink.setSide(0);
        nextLink.apply();
        minChild = Math.min(minChild, c.getPosition());
        maxChild = Math.max(maxChild, c.getPosition());
        c.updateBounds();
        c.addConnector(startZ);
        c.addAnchor(span);
        // Both children of a pair merge into first, so first covers every child before it merges
        // into root.
        first.merge(c);
      }

      final EdgeLink currentLink = createAnchor(current, currentSpan);
      currentLink.setSide(0);
      currentLink.apply();
      
      minChild  = Math.min(minChild, currentSpan.getPosition());
      maxChild = Math.max(maxChild, currentSpan.getPosition());

      currentSpan.updateBounds();
      currentSpan.addAnchor(span);
      currentSpan.addConnector(startZ);
      
      first.merge(currentSpan);
      edge = nephew;
      previous = c;
    }

    // Compact alignment uses the full spacing and the other modes use half of it.
    if (!stopped && RouterConfig.isCompact(parent, this.graph)) {
      Alignment.COMPACT.align(root, items, spacing);
    } else {
      this.mode.align(root, this.items, spacing / 2d);
    }

    // Children at 10 and 50 with root positions 0 to 40 give a connector from 0 to 50.
    final double minPosition = Math.min(minChild, root.getMinPosition());
    final double maxPosition = Math.max(maxChild, root.getMaxPosition());

    final Extent connector = new Extent(minPosition, maxPosition, biggest);
    root.setConnector(connector);
    root.merge(first);

    applyNodeStyle(parent, side, root);
    return root;
  }

  /**
   * Adds port routing for the edge into node based on the side it leaves from (0 to 3 for north,
   * east, south, west) and the side requested for its in-edge. Any other value of side adds no
   * routing.
   */
  private void applyNodeStyle(final Node2 node, final byte side, final Span span) {
    final Painter toAnchor = createPainter(node, span);
    
    // Bounds are updated before the in-edge check, so a node without an in-edge still gets updated
    // bounds but no routing.
    span.updateBounds();
    
    if (node.firstInEdge() == null) { return; }
    
    final PortMask style = styleOf(node);
    
    // style sides use mask codes 1 north, 2 south, 4 east and 8 west, while side is a direction
    // code; for example, side 1 with style 8 routes west then north, then exits east.
    switch (side) {
      case 0: {
        switch (style.getSide()) {
          case 2: {
            toAnchor.routeSouth(0, true);
            toAnchor.routeEast(0, true);
            break;
          }
          case 4: {
            toAnchor.routeEast(0, true);
            break;
          }
          case 8: {
            toAnchor.routeWest(0, true);
            break;
          }
          default: {
            break;
          }
        }
        toAnchor.exitNorth(1);
        break;
      }
      case 1: {
        switch (style.getSide()) {
          case 2: {
            toAnchor.routeSouth(0, true);
            toAnchor.routeEast(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
          case 4: {
            toAnchor.routeEast(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
          case 8: {
            toAnchor.routeWest(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
          default: {
            toAnchor.routeNorth(0, true);
            break;
          }
        }
        toAnchor.exitEast(1);
        break;
      }
      case 2: {
        switch (style.getSide()) {
          case 2: {
            toAnchor.routeSouth(0, true);
            toAnchor.routeEast(0, true);
            toAnchor.routeNorth(0, true);
            toAnchor.routeEast(1, true);
            break;
          }
          case 4: {
            toAnchor.routeEast(0, true);
            toAnchor.routeNorth(0, true);
            toAnchor.routeEast(1, true);
            break;
          }
          case 8: {
            toAnchor.routeWest(0, true);
            toAnchor.routeNorth(0, true);
            toAnchor.routeWest(1, true);
            break;
          }
          default: {
            toAnchor.routeNorth(0, true);
            toAnchor.routeWest(1, true);
            break;
          }
        }
        toAnchor.exitSouth(1);
        break;
      }
      case 3: {
        switch (style.getSide()) {
          // Only side 3 handles style 1 on its own; in the other sides north falls to the default
          // branch.
          case 1: {
            toAnchor.routeNorth(0, true);
            break;
          }
          case 2: {
            toAnchor.routeSouth(0, true);
            toAnchor.routeWest(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
          case 4: {
            toAnchor.routeEast(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
          default: {
            toAnchor.routeWest(0, true);
            toAnchor.routeNorth(0, true);
            break;
          }
        }
        toAnchor.exitWest(1);
        break;
      }
      default: {
        break;
      }
    }

    // Bounds are updated again so the routes just added are included.
    span.updateBounds();
  }
  
  public Alignment getMode() {
    return mode;
  }
  
  
  public void setMode(final Alignment mode) {
    this.mode = mode;
  }
  
  
  public double getRatio() {
    return ratio;
  }
  
  
  public void setRatio(final double ratio) {
    // Any value is accepted, including zero or a negative one.
    this.ratio = ratio;
  }
}
