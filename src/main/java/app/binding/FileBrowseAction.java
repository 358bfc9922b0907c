package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * The "..." button of a FileCellEditor: opens the file chooser and, on approval, writes the
 * canonical path of the chosen file and stops editing; otherwise editing is canceled.
 */
class FileBrowseAction implements ActionListener {

  private final FileCellEditor editor;

  FileBrowseAction(FileCellEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent e) {
    JFileChooser chooser = FileCellEditor.accessFileChooser(editor);
    FileCellEditor.accessSyncChooserDirectory(editor, chooser);
    if (FileCellEditor.accessShowChooser(editor, chooser) == JFileChooser.APPROVE_OPTION) {
      try {
        String path = chooser.getSelectedFile().getCanonicalPath();
        FileCellEditor.accessPanel(editor).getTextField().setText(editor.addFileProtocol(path));
        FileCellEditor.accessFireEditingStopped(editor);
        return;
      }
      catch (IOException ex) {
        app.core.Log.error("file problem: " + ex);
      }
    }
    FileCellEditor.accessFireEditingCanceled(editor);
  }
}
