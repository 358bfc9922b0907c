package app.binding;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Attribute keys shared by all items.
 */
final class OptionKeys {

  /**
   * Attribute key for the TableCellEditor that edits the item's value.
   */
  static final String EDITOR = "OptionItem.editor";

  /**
   * Attribute key for the renderer that shows the item's value.
   */
  static final String RENDERER = "OptionItem.renderer";

  static JTextField createTextField() {
    return new JTextField();
  }

  /**
   * Creates a small "..." button of the given height.
   */
  static AbstractButton createButton(int height) {
    JButton button = new JButton("...");
    button.setMargin(new Insets(0, 2, 0, 2));
    Dimension size = new Dimension(button.getPreferredSize().width, height);
    button.setPreferredSize(size);
    button.setMinimumSize(size);
    return button;
  }

  private OptionKeys() {
  }
}
