package app.layout;

/**
 * The state a port step works in.
 */
class PortContext {

  private final PortIndex index;

  PortContext(final PortIndex index) {
    this.index = index;
  }

  static PortIndex getIndex(final PortContext context) {
    return context.index;
  }
}
