/*
 * Runs when a colour button is clicked. It opens a modal JColorChooser over the editor's
 * component, titled with the item's translated name and starting from the current colour.
 */
package app.binding;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

/**
 * Opens a colour chooser on the editor's colour; a chosen colour becomes the editor's value.
 */
class ChooseColorAction implements ActionListener {

  private final ColorOptionEditor editor;
  private final ColorItem item;
  private final MessageSource source;

  ChooseColorAction(ColorOptionEditor editor, ColorItem item, MessageSource source) {
    this.editor = editor;
    this.item = item;
    this.source = source;
  }

  public void actionPerformed(ActionEvent e) {
    String title = source == null ? item.getName() : source.translate(item.getName());
    Color color = JColorChooser.showDialog(editor.getComponent(), title,
        (Color) editor.getColor());
    // Cancel returns null and changes nothing. A pick is applied and then clears the empty state,
    // even when applyColor was vetoed.
    if (color != null) {
      editor.applyColor(color);
      editor.setEmpty(false);
    }
  }
}
