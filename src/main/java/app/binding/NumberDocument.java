package app.binding;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document of a number field: it takes digits, signs and, unless integers only, the decimal
 * separator of its locale. Text with other characters is not inserted.
 */
class NumberDocument extends NumericDocument {

  private final char decimalSeparator;

  private boolean integerOnly;

  NumberDocument(Locale locale) {
    decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
  }

  void setIntegerOnly(boolean integerOnly) {
    this.integerOnly = integerOnly;
  }

  public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
    if (text == null) {
      return;
    }
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (!acceptsChar(c) && (integerOnly || c != decimalSeparator)) {
        return;
      }
    }
    super.insertString(offset, text, a);
  }
}
