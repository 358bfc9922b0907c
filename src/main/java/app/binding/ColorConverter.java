package app.binding;

import java.awt.Color;

/**
 * Converts colours to text "#RRGGBB", or "#RRGGBBAA" when not opaque, and back.
 */
class ColorConverter {

  ColorConverter() {
  }

  /**
   * Parses "#RRGGBB" or "#RRGGBBAA"; other text gives null.
   */
  Object convert(String text, Class c) {
    if (text == null) {
      return null;
    }
    String hex = text.trim();
    if (hex.startsWith("#")) {
      hex = hex.substring(1);
    }
    if (hex.length() != 6 && hex.length() != 8) {
      return null;
    }
    try {
      long v = Long.parseLong(hex, 16);
      if (hex.length() == 6) {
        return new Color((int) v);
      }
      return new Color((int) (v >> 24) & 0xff, (int) (v >> 16) & 0xff, (int) (v >> 8) & 0xff,
          (int) v & 0xff);
    }
    catch (NumberFormatException ex) {
      return null;
    }
  }

  /**
   * Formats a Color; anything else gives "".
   */
  String convert(Object value, Class c) {
    if (!(value instanceof Color)) {
      return "";
    }
    Color color = (Color) value;
    String text = String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    if (color.getAlpha() != 255) {
      text += String.format("%02X", color.getAlpha());
    }
    return text;
  }
}
