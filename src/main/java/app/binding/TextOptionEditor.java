package app.binding;

import app.convert.Converter;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Editor of a value shown as text. The text is converted to the value when it is committed, by
 * Enter or by a permanent focus loss; without a converter the value is the text itself.
 */
class TextOptionEditor extends OptionEditor {

  private final JTextField textField = new JTextField();

  private final Converter converter;

  private final Class valueClass;

  TextOptionEditor(OptionItem item, Converter converter) {
    super(item);
    this.converter = converter;
    Object value = item.getValue();
    this.valueClass = value != null ? value.getClass() : String.class;
    textField.setText(format(value));
    EditFieldListener listener = new EditFieldListener(this);
    textField.addFocusListener(listener);
    textField.addKeyListener(listener);
    textField.addMouseListener(listener);
  }

  static TextOptionEditor getValueModel(TextOptionEditor editor) {
    return editor;
  }

  static JTextComponent getTextComponent(TextOptionEditor editor) {
    return editor.textField;
  }

  /**
   * returns the value of the current text
   */
  Object getCurrentValue() {
    String text = textField.getText();
    return converter == null ? text : converter.parseValue(text, valueClass);
  }

  /**
   * Takes a value; reason 1 is a commit from the text field.
   */
  void update(Object value, byte reason) {
    setValue(value);
  }

  /**
   * Shows the value as text; a vetoed change shows the old value again.
   */
  public void setValue(Object value) {
    Object oldValue = getValue();
    if (OptionValues.changed(oldValue, value)) {
      try {
        fireVetoableChange(VALUE_PROPERTY, oldValue, value);
      }
      catch (PropertyVetoException ex) {
        textField.setText(format(oldValue));
        return;
      }
    }
    textField.setText(format(value));
    if (OptionValues.changed(oldValue, value)) {
      fireValueChanged(oldValue, value);
    }
  }

  private String format(Object value) {
    if (value == null) {
      return "";
    }
    return converter == null ? value.toString() : converter.formatValue(value, valueClass);
  }

  public boolean isEditorEnabled() {
    return textField.isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldVal = textField.isEnabled();
    if (oldVal != enabled) {
      textField.setEnabled(enabled);
      fireEnabledChanged(oldVal, enabled);
    }
  }

  /**
   * The editor is empty while its text is.
   */
  public boolean isEmpty() {
    return textField.getText().length() == 0;
  }

  public void setEmpty(boolean empty) {
    if (empty && !isEmpty()) {
      textField.setText("");
      fireEmptyChanged(false, true);
    }
  }

  public JComponent getComponent() {
    return textField;
  }
}
