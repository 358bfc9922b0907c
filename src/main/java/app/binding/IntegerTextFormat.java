/*
 * Converts between Integer values and text, clamping every parsed number to the minimum and
 * maximum given at construction. Parsing goes through BigInteger so that text beyond the int range
 * is clamped first and only then narrowed to an int.
 */
package app.binding;

import app.convert.Converter;

import java.math.BigInteger;

final class IntegerTextFormat implements Converter {

    static final BigInteger minBigValue =
            new BigInteger(Integer.toString(Integer.MIN_VALUE));
    static final BigInteger maxBigValue =
            new BigInteger(Integer.toString(Integer.MAX_VALUE));
    private final BigInteger minValue;
    private final BigInteger maxValue;

    IntegerTextFormat(int min, int max) {
        this(toBigInteger(min), toBigInteger(max));
    }

    IntegerTextFormat(BigInteger min, BigInteger max) {
        this.minValue = min;
        this.maxValue = max;
    }

    public String valueToString(Integer value) {
        return formatValue(value, Integer.class);
    }

    /**
     * The type argument is ignored, and a null value stays null.
     */
    public String formatValue(Object value, Class type) {
        return (value != null) ? value.toString() : null;
    }

    public Integer parseInteger(String text) {
        return (Integer)
                parseValue(text, Integer.class);
    }

    public Object parseValue(String text, Class targetType) {
        // Null or empty text yields null rather than a clamped value.
        if ((text == null) || (text.length() == 0)) {
            return null;
        }
        // Non-numeric text such as "12a" makes this constructor throw NumberFormatException, which
        // is not caught here.
        BigInteger bigInt = new BigInteger(text);
        // clamp to the allowed range
        if (bigInt.compareTo(this.maxValue) > 0) {
            bigInt = this.maxValue;
        }
        if (bigInt.compareTo(this.minValue) < 0) {
            bigInt = this.minValue;
        }
        // With bounds 0 and 100, the text "99999999999" has already been clamped to 100 here, so
        // intValue cannot wrap around.
        return new Integer(bigInt.intValue());
    }

    private static BigInteger toBigInteger(int value) {
        return new BigInteger(Integer.toString(value));
    }
}
