package app.binding;

import java.awt.Color;

/**
 * The text shown for a colour.
 */
final class ColorLabel {

  private ColorLabel() {
  }

  /**
   * Returns the colour's text, without its alpha part unless allowAlphaInput is set, drawn in the
   * colour itself if colorizedText is set. No colour gives "".
   */
  static String labelText(Color color, boolean colorizedText, boolean allowAlphaInput) {
    if (color == null) {
      return "";
    }
    String text = new ColorConverter().convert(color, Color.class);
    if (!allowAlphaInput) {
      text = text.substring(0, 7);
    }
    if (colorizedText) {
      return "<html><font color='" + text.substring(0, 7) + "'>" + text + "</font></html>";
    }
    return text;
  }
}
