package app.binding;

import java.awt.Color;

/**
 * Static conversions of option values.
 */
final class OptionValues {

  private OptionValues() {
  }

  /**
   * A Boolean is returned as is, anything else is read as the text of a boolean.
   */
  static Boolean toBoolean(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    return Boolean.valueOf(String.valueOf(value));
  }

  /**
   * Returns true if the two values differ; two nulls are equal.
   */
  static boolean changed(Object oldValue, Object newValue) {
    return oldValue == null ? newValue != null : !oldValue.equals(newValue);
  }

  /**
   * Returns the title of a section: its name, translated by the source if there is one.
   */
  static String titleOf(MessageEntry entry, MessageSource source) {
    return source == null ? entry.getName() : source.translate(entry.getName());
  }

  /**
   * Returns the prefix of the translation keys of an item: its name.
   */
  static String prefixOf(OptionItem item) {
    return item.getName();
  }

  /**
   * A Color is returned as is, anything else gives null.
   */
  static Color toColor(Object value) {
    return value instanceof Color ? (Color) value : null;
  }
}
