/*
 * Converts doubles to and from locale-specific text by swapping '.' with the locale's decimal
 * separator, and clamps parsed values into a BigDecimal range. formatDouble and parseDouble are
 * typed wrappers over the Converter methods.
 */
package app.binding;

import app.convert.Converter;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class ClampedDoubleFormat implements Converter {
  
  static final BigDecimal minLimit = new BigDecimal(-Double.MAX_VALUE);
  static final BigDecimal maxLimit = new BigDecimal(Double.MAX_VALUE);

  private final BigDecimal min;
  private final BigDecimal max;
  private final char decimalSeparator;

  ClampedDoubleFormat(Locale locale, double min, double max) {
    this(locale, new BigDecimal(min), new BigDecimal(max));
  }
  
  ClampedDoubleFormat(Locale locale, BigDecimal min, BigDecimal max) {
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
    this.decimalSeparator = symbols.getDecimalSeparator();
    this.min = min;
    this.max = max;
  }

  public String formatDouble(Double value) {
    return formatValue(value, Double.class);
  }

  public String formatValue(Object value, Class c) {
    if (value != null) {
      // Only the separator changes: no grouping is added, and exponent forms from toString such as
      // 1.0E10 pass through, giving 1,0E10 in a comma locale.
      return value.toString().replace('.', decimalSeparator);
    }
    else return null;
  }

  public Double parseDouble(String s) {
    return (Double) parseValue(s, Double.class);
  }

  public Object parseValue(String s, Class targetClass) {
    if (s != null && s.length() != 0) {
      s = s.replace(decimalSeparator, '.');
      BigDecimal value = new BigDecimal(s);
      // Example: with max 100 in a comma locale, "250,5" becomes 250.5 and is clamped to 100.0;
      // text BigDecimal cannot read throws NumberFormatException.
      if (value.compareTo(max) > 0) value = max;
      if (value.compareTo(min) < 0) value = min;
      return new Double(value.doubleValue());
    }
    else return null;
  }
}
