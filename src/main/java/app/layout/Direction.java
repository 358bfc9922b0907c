package app.layout;

/**
 * An immutable 2-vector; y grows downwards, so NORTH is (0, -1).
 */
class Direction {

  static final Direction NORTH = new Direction(0d, -1d);
  static final Direction EAST = new Direction(1d, 0d);
  static final Direction SOUTH = new Direction(0d, 1d);
  static final Direction WEST = new Direction(-1d, 0d);

  private final double x;
  private final double y;

  private Direction(final double x, final double y) {
    // Adding 0 turns -0 into 0, so equal vectors also hash alike.
    this.x = x + 0d;
    this.y = y + 0d;
  }

  static Direction of(final double x, final double y) {
    return new Direction(x, y);
  }

  /** Returns T times this vector. */
  Direction transform(final Transform t) {
    return new Direction(t.get(0, 0) * x + t.get(0, 1) * y, t.get(1, 0) * x + t.get(1, 1) * y);
  }

  double get(final int i) {
    return i == 0 ? x : y;
  }

  public boolean equals(final Object o) {
    if (!(o instanceof Direction)) {
      return false;
    }
    final Direction d = (Direction) o;
    return x == d.x && y == d.y;
  }

  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }
}
