/*
 * Action listener pairing one editor with one menu, both fixed at construction.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Shows the colour menu below the editor's button.
 */
class ShowMenuAction implements ActionListener {

  private final ColorOptionEditor editor;
  private final ColorMenu menu;

  ShowMenuAction(ColorOptionEditor editor, ColorMenu menu) {
    this.editor = editor;
    this.menu = menu;
  }

  public void actionPerformed(ActionEvent e) {
    JComponent c = editor.getComponent();
    // Offsets 0 and the current height put the menu's top-left corner at the component's
    // bottom-left corner.
    menu.show(c, 0, c.getHeight());
  }
}
