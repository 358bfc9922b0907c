package app.binding;

/** Sentinel instances compared by identity. */
final class Marker {
  /**
   * Compare with ==; the private constructor means these two are the only instances.
   */
  public static final Marker primary = new Marker();
  public static final Marker secondary = new Marker();

  private Marker() {}
}
