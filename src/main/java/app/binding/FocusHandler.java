package app.binding;

import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Commits the text of a field to an item on Ctrl+Enter and when the field loses the focus for
 * good. A field the user has not typed into is active: losing the focus commits nothing. With
 * selectAll set, the text is selected when the field gains the focus by keyboard.
 */
class FocusHandler {

  JTextComponent textField;

  private final OptionItem item;

  private boolean active;

  FocusHandler(JTextComponent textField, OptionItem item, boolean selectAll) {
    this.textField = textField;
    this.item = item;
    this.active = textField.getText().length() == 0;
    if (selectAll) {
      SelectAllOnFocus focus = new SelectAllOnFocus(this);
      textField.addFocusListener(focus);
      textField.addMouseListener(focus);
    }
    else {
      textField.addFocusListener(new FocusLostHandler(this));
    }
    textField.getDocument().addDocumentListener(new FieldChangeListener(this));
    textField.addKeyListener(new CtrlEnterKeyAdapter(this));
  }

  void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Writes the text into the item.
   */
  void submit() {
    item.setValue(textField.getText());
  }

  static void handleFocusLost(FocusHandler handler, FocusEvent e) {
    if (!handler.active && !e.isTemporary()) {
      handler.submit();
    }
  }
}
