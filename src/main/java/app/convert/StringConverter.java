package app.convert;

/**
 * A Converter for the values of one class, written as a pair of parse and format methods.
 */
public abstract class StringConverter implements Converter {

  protected final Class valueClass;

  protected StringConverter(Class valueClass) {
    this.valueClass = valueClass;
  }

  protected abstract Object parse(String s) throws IllegalArgumentException;

  protected abstract String format(Object o) throws IllegalArgumentException;

  public String formatValue(Object value, Class c) {
    return format(value);
  }

  public Object parseValue(String text, Class c) {
    return parse(text);
  }
}
