package app.layout;

/**
 * Lays out ports along node sides of the size its sizer gives.
 */
class PortLayouter {

  private final NodeSizer sizer;

  PortLayouter(final NodeSizer sizer) {
    this.sizer = sizer;
  }

  static NodeSizer sizerOf(final PortLayouter outer) {
    return outer.sizer;
  }
}
