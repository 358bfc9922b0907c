package app.layout;

/**
 * The box of a node seen through a transform.
 */
class NodeGeometry {

  private final Bounds bounds = new Bounds(0d, 0d, 0d, 0d);

  NodeGeometry(final Transform transform, final NodeLayout box) {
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
