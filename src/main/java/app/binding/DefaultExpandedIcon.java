/*
 * Paints a filled triangle in a 9x9 box. Its flat top runs from x to x+8 at y+2, and its tip is at
 * (x+4, y+7).
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small triangle pointing down: the icon of an expanded row.
 */
class DefaultExpandedIcon implements Icon {

  DefaultExpandedIcon() {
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
    g.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y + 2, y + 2, y + 7}, 3);
    g.setColor(old);
  }
}
