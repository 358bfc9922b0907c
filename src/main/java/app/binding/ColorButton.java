/*
 * Shows a color as a button whose icon is a ColorHolder and whose text comes from
 * ColorLabel.labelText. setColor updates the holder, then refreshes icon and text using the flags
 * fixed at construction, and fires a "color" property change with the old and new colors.
 */
package app.binding;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button showing a color swatch icon and a text describing the color.
 */
class ColorButton extends JButton {

  private final ColorHolder holder;
  private final boolean allowAlphaInput;
  private final boolean colorizedText;

  ColorButton(Color color) {
    this(color, true, true);
  }

  ColorButton(Color color, boolean colorizedText, boolean allowAlphaInput) {
    this.colorizedText = colorizedText;
    holder = new ColorHolder(color);
    this.allowAlphaInput = allowAlphaInput;
    setIcon(holder);
    setText(ColorLabel.labelText(color, colorizedText, allowAlphaInput));
    // Raises the minimum width to at least 40 pixels and keeps the height that Swing computed.
    setMinimumSize(new Dimension(Math.max(getMinimumSize().width, 40),
                                 getMinimumSize().height));
  }

  public Color getColor() {
    return holder.getColor();
  }

  public void setColor(Color color) {
    Color old = holder.getColor();
    holder.setColor(color);
    setIcon(holder);
    setText(ColorLabel.labelText(color, colorizedText, allowAlphaInput));
    this.firePropertyChange("color", old, color);
    this.repaint();
  }
}
