package app.layout;

import app.geometry.Point;

/**
 * A 2x2 orientation matrix. It maps a vector of a layout frame to the graph frame: column 0 is
 * the image of the layout x axis, column 1 the image of the layout y axis.
 */
public class Transform {

  /** The identity. */
  public static final Transform DEFAULT = new Transform(1d, 0d, 0d, 1d);

  private final double m00;
  private final double m01;
  private final double m10;
  private final double m11;

  public Transform(final double m00, final double m01, final double m10, final double m11) {
    this.m00 = m00;
    this.m01 = m01;
    this.m10 = m10;
    this.m11 = m11;
  }

  public Transform inverse() {
    final double det = m00 * m11 - m01 * m10;
    return new Transform(m11 / det, -m01 / det, -m10 / det, m00 / det);
  }

  public double get(final int row, final int col) {
    if (row == 0) {
      return col == 0 ? m00 : m01;
    }
    return col == 0 ? m10 : m11;
  }

  public Point getRow(final int row) {
    return new Point(get(row, 0), get(row, 1));
  }
}
