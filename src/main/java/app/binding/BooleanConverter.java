package app.binding;

/**
 * Static conversions of option values.
 */
final class BooleanConverter {

  private BooleanConverter() {
  }

  /**
   * A Boolean is returned as is, anything else is read as the text of a boolean.
   */
  static Boolean convert(Object value) {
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
}
