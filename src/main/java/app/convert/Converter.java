package app.convert;

/**
 * Converts values to text and back.
 */
public interface Converter {

  String formatValue(Object value, Class c);

  Object parseValue(String text, Class c);
}
