package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Listener that opens the file chooser.
 */
class FileChooserAction implements ActionListener {

   private final FileOptionEditor editor;

   /**
    * Creates a new <code>FileChooserAction</code> for the specified editor.
    */
   FileChooserAction(FileOptionEditor fe) {
      editor = fe;
   }


   public void actionPerformed(ActionEvent ev) {
      JFileChooser chooser = getChooser();
      setDirectoryFromField(chooser);

      //show file chooser
      if (showChooser(chooser) == JFileChooser.APPROVE_OPTION) {
         try {
            // set new value
            File file = chooser.getSelectedFile();
            // A typed name that does not exist yet falls back to its folder, so choosing
            // /tmp/new.txt stores /tmp.
            if (!file.exists()) {
               file = file.getParentFile();
            }

            // Building the canonical path may throw IOException, which is only logged and leaves
            // the value unchanged.
            String path = file.getCanonicalPath();
            path = withFileProtocol(path);
            
            editor.setValue(path);
            editor.setEmpty(false);

            // put focus on the text editor
            editor.textField.requestFocus();

         } catch (IOException io) {
            app.core.Log.error("file problem: " + io);
         }
      }
   }


   private JFileChooser getChooser() {
      Object element = editor.item.getAttribute(FileChooserKeys.CHOOSER);
      return (element instanceof JFileChooser)
          ? (JFileChooser) element
          : createChooser();
   }

   String withFileProtocol(String path) {
      if (Boolean.TRUE.equals(editor.getItem().getAttribute(
          "FileOptionItem.prefixFileProtocol"))
          && !path.startsWith("file://") && path.trim().length() > 0) {

         path = "file://" + path;
      }
      return path;
   }

   String stripFileProtocol(String path) {
      if (Boolean.TRUE.equals(editor.getItem().getAttribute(
          "FileOptionItem.prefixFileProtocol"))
          && path.startsWith("file://")) {

         path = path.substring(7);
      }
      return path;
   }

   /**
    * @return a new <code>JFileChooser</code> set up as an open dialog
    */
   private JFileChooser createChooser() {
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogType(JFileChooser.OPEN_DIALOG);
      return chooser;
   }

   private void setDirectoryFromField(JFileChooser chooser) {
      String path = stripFileProtocol(editor.textField.getText());
      // An empty field leaves the chooser's own starting directory in place.
      if (path.length() > 0) {
         File file = new File(path);
         if (!file.isDirectory()) {
            file = file.getParentFile();
         }
         chooser.setCurrentDirectory(file);
      }
   }

   private int showChooser(JFileChooser chooser) {
      JComponent parent = editor.getComponent();
      switch (chooser.getDialogType()) {
         case JFileChooser.OPEN_DIALOG:
            return chooser.showOpenDialog(parent);

         case JFileChooser.SAVE_DIALOG:
            return chooser.showSaveDialog(parent);

         case JFileChooser.CUSTOM_DIALOG:
            return chooser.showDialog(parent, chooser.getApproveButtonText());

         // Any other dialog type falls back to an open dialog.
         default:
            return chooser.showOpenDialog(parent);
      }
   }
}
