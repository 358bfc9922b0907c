/*
 * Edits a file path option with the text field and "..." button of a TextFieldPanel, reporting
 * value, enabled and empty changes as OptionEditor events. The text starts from the item's value,
 * and a null value gives empty text and marks the editor empty.
 */
package app.binding;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Editor of a file path: a text field and a "..." button that opens a file chooser.
 */
class FileOptionEditor extends OptionEditor {

  final JTextField textField;

  private final TextFieldPanel panel = new TextFieldPanel();

  /**
   * Set only at construction and by setEmpty; setValue never changes it, even for a null value.
   */
  private boolean empty;

  FileOptionEditor(OptionItem item) {
    super(item);
    textField = panel.getTextField();
    Object value = item.getValue();
    textField.setText(value == null ? "" : value.toString());
    empty = value == null;
    panel.getButton().addActionListener(new FileChooserAction(this));
  }

  /**
   * Shows the path; a vetoed change is not shown.
   */
  public void setValue(Object value) {
    Object oldValue = getValue();
    try {
      // A veto listener can refuse the change, and then neither the text nor the recorded value
      // changes.
      fireVetoableChange(VALUE_PROPERTY, oldValue, value);
    }
    catch (PropertyVetoException ex) {
      return;
    }
    textField.setText(value == null ? "" : value.toString());
    fireValueChanged(oldValue, value);
  }

  public boolean isEditorEnabled() {
    return textField.isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldVal = textField.isEnabled();
    if (oldVal != enabled) {
      textField.setEnabled(enabled);
      panel.getButton().setEnabled(enabled);
      fireEnabledChanged(oldVal, enabled);
    }
  }

  public boolean isEmpty() {
    return empty;
  }

  public void setEmpty(boolean empty) {
    if (this.empty != empty) {
      this.empty = empty;
      if (empty) {
        textField.setText("");
      }
      // This runs only on a real change, so the old state is always the negation of the new one.
      fireEmptyChanged(!empty, empty);
    }
  }

  public JComponent getComponent() {
    return panel;
  }
}
