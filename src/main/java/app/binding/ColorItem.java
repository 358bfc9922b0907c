package app.binding;

import java.awt.Color;

/**
 * An item holding a Color, with the colours its menu offers.
 */
class ColorItem extends TypedOptionItem {

  /**
   * Background of a colour editor that shows no colour.
   */
  static final Color UNDEFINED_BACKGROUND = Color.lightGray;

  /**
   * Whether the editor's text is drawn in the colour.
   */
  boolean colorizedText = true;

  /**
   * Whether the colour text shows an alpha part.
   */
  boolean allowAlphaInput = true;

  Color[] presetColors;

  /**
   * The colours picked last; a pick is added to it.
   */
  ColorHistoryComboModel recentColors;

  Color[] customColors;

  ColorItem(String name, Color value) {
    super(name, value);
    setValueClass(Color.class);
  }

  static boolean isColorizedText(ColorItem item) {
    return item.colorizedText;
  }

  static boolean isAllowAlphaInput(ColorItem item) {
    return item.allowAlphaInput;
  }

  boolean hasPresetColors() {
    return presetColors != null && presetColors.length > 0;
  }

  boolean hasRecentColors() {
    return recentColors != null && recentColors.getSize() > 0;
  }

  boolean hasCustomColors() {
    return customColors != null && customColors.length > 0;
  }
}
