package app.binding;

import javax.swing.JTextField;

/**
 * A text field whose text is written into an item when Enter is pressed.
 */
class FormField {

  private final JTextField field;

  private final OptionItem item;

  FormField(JTextField field, OptionItem item) {
    this.field = field;
    this.item = item;
    field.addKeyListener(new EnterKeyHandler(this));
  }

  void submit() {
    item.setValue(field.getText());
  }
}
