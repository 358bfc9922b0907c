package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A 12x12 swatch of a colour with a dark frame; nothing is painted for no colour.
 */
class ColorHolder implements Icon {

  private Color color;

  ColorHolder(Color color) {
    this.color = color;
  }

  Color getColor() {
    return color;
  }

  void setColor(Color color) {
    this.color = color;
  }

  public int getIconWidth() {
    return 12;
  }

  public int getIconHeight() {
    return 12;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (color == null) {
      return;
    }
    Color old = g.getColor();
    g.setColor(color);
    g.fillRect(x, y, 12, 12);
    g.setColor(Color.darkGray);
    g.drawRect(x, y, 11, 11);
    g.setColor(old);
  }
}
