package app.table;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared drawing styles of table cells.
 */
public final class TableStyles {

  /**
   * The stroke of lines drawn in cells.
   */
  public static final Stroke LINE_STROKE = new BasicStroke(1f);

  private TableStyles() {
  }
}
