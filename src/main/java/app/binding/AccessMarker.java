package app.binding;

/**
 * Type of a constructor argument that is always null and never read.
 */
final class AccessMarker {

  private AccessMarker() {
  }
}
