/*
 * Paints a filled triangle in a 9x9 box. Its upright left side is at x+2, from y to y+8, and its
 * tip is at (x+7, y+4).
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small triangle pointing right: the icon of a collapsed row.
 */
class DefaultCollapsedIcon implements Icon {

  DefaultCollapsedIcon() {
  }

  public int getIconWidth() {
    return 9;
  }

  public int getIconHeight() {
    return 9;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    Color old = g.getColor();
    // With no component, black is used. The caller's graphics colour is restored afterwards.
    g.setColor(c != null ? c.getForeground() : Color.black);
    g.fillPolygon(new int[] {x + 2, x + 7, x + 2}, new int[] {y, y + 4, y + 8}, 3);
    g.setColor(old);
  }
}
