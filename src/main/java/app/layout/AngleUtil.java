package app.layout;

import app.geometry.Point;

/**
 * Angles around a centre point.
 */
class AngleUtil {

  /** The angle of p around the centre, from 0 up to 2 pi. */
  static double angle(final Point centre, final Point p) {
    final double a = Math.atan2(p.y - centre.y, p.x - centre.x);
    return a < 0d ? a + 2d * Math.PI : a;
  }
}
