/*
 * Table cell editor that formats a URL into a text field and parses the edited text back.
 */
package app.binding;

import java.awt.Component;
import java.net.URL;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a URL as text. Text that is not a URL gives null.
 */
class UrlCellEditor extends DefaultCellEditor {

  private final UrlValueConverter converter = new UrlValueConverter();

  UrlCellEditor() {
    super(new JTextField());
  }

  public Object getCellEditorValue() {
    // Parses the field's current text each time the table asks for the value.
    return converter.parseValue((String) super.getCellEditorValue(), URL.class);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                               int row, int column) {
    // Null shows as empty text, so the converter only formats non-null values.
    String text = value == null ? "" : converter.formatValue(value, URL.class);
    return super.getTableCellEditorComponent(table, text, isSelected, row, column);
  }
}
