/*
 * Draws into the given rectangle of a Graphics2D context.
 */
package app.table;

import java.awt.Graphics2D;

public interface Painter {
  void paint(Graphics2D g, int x, int y, int width, int height);
}
