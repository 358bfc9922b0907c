package app.layout;

/**
 * Orders the edges at a port by the priority of their targets, then by position in the frame of
 * an orientation.
 */
class PortOrdering {

  /** Key of the per-node priorities; lower comes first. */
  static final Object PRIORITY_KEY = "app.layout.PortOrdering.PRIORITY_KEY";

  final Transform orientation;

  PortOrdering(final Transform orientation) {
    this.orientation = orientation;
  }
}
