package app.table;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A value shown as a drawing: a lead part, a line and a trail part.
 */
public interface DecoratedValue {

  double getLeadWidth();

  double getTrailWidth();

  /**
   * Paints the decoration; the transform moves the origin to the start of the trail part, on the
   * middle line.
   */
  void paint(Graphics2D g, AffineTransform transform);
}
