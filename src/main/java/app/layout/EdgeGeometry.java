package app.layout;

/**
 * The box of a node seen through a transform.
 */
class EdgeGeometry {

  private final Bounds bounds = new Bounds(0d, 0d, 0d, 0d);

  EdgeGeometry(final Transform transform, final LayoutEdge box) {
    bounds.includeRotated(transform, new Bounds(box));
  }

  /** The smallest x of the box. */
  double top() {
    return bounds.getMinX();
  }

  /** The width of the box. */
  double span() {
    return bounds.getWidth();
  }
}
