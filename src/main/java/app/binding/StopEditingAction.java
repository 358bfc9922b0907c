package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the text field of a FileCellEditor stops editing.
 */
class StopEditingAction implements ActionListener {

  private final FileCellEditor editor;

  StopEditingAction(FileCellEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) {
    FileCellEditor.accessStopEditing(editor);
  }
}
