/*
 * Edits a file path in a table cell through a TextFieldPanel, whose text field holds the path and
 * whose button opens a JFileChooser. getTableCellEditorComponent keeps a weak reference to the
 * table and fills the field through the converter. The static access methods let separate listener
 * classes stop editing, get the chooser, set its start directory and show it. setState must supply
 * an owner before any helper that reads item attributes, because those helpers dereference it.
 */
package app.binding;

import app.convert.Converter;

import java.awt.Component;
import java.io.File;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class FileCellEditor
    extends AbstractCellEditor
    implements TableCellEditor, ValueEditor {

  private TextFieldPanel panel;
  private Converter converter;
  private ItemEditor owner;
  WeakReference tableRef;

  FileCellEditor() {
    this.converter = new FileStringConverter();
    this.panel = new TextFieldPanel();
    panel.getTextField().addActionListener(new StopEditingAction(this));
    panel.getButton().addActionListener(new FileBrowseAction(this));
  }

  /**
   * Adds the file protocol prefix if enabled and not yet present.
   * @param path String
   * @return String
   */
  String addFileProtocol(String path){
    if((Boolean.TRUE.equals(this.getState().getItem().getAttribute("FileOptionItem.prefixFileProtocol")))){
      if(!path.startsWith("file://") && path.trim().length() > 0){
        return "file://"+path;
      }
    }
    return path;
  }


  String stripFileProtocol(String path){
    if((Boolean.TRUE.equals(this.getState().getItem().getAttribute("FileOptionItem.prefixFileProtocol")))){
      if(path.startsWith("file://")){
        return path.substring(7);
      }
    }
    return path;
  }

  public ItemEditor getState() {
    return this.owner;
  }

  public void setState(ItemEditor owner) {
    this.owner = owner;
  }

  public Object getCellEditorValue() {
    return panel.getTextField().getText();
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    // The weak reference does not keep the table alive; showChooser reads it back to find the
    // dialog parent.
    this.tableRef = new WeakReference(table);
    panel.getTextField().setText(formatValue(value));
    if (this.shouldSelectText() && panel.getTextField().isEditable()) {
      panel.getTextField().selectAll();
    }
    table.repaint(table.getCellRect(row, column, false));
    return panel;
  }

  private String formatValue(Object value) {
    // A null value is formatted as Object.
    return this.converter.formatValue(value,
                                 value != null ? value.getClass() : Object.class
                                 );
  }

  private JFileChooser getFileChooser() {
    JFileChooser chooser = null;
    if (owner != null) {
      // A JFileChooser stored under FileChooserKeys.CHOOSER is reused; any other value is ignored,
      // and each call then creates a new open dialog.
      Object customChooser = this.owner.getItem().getAttribute(
          FileChooserKeys.CHOOSER);
      if (customChooser instanceof JFileChooser) {
        chooser = (JFileChooser) customChooser;
      }
    }
    if (chooser == null) {
      chooser = new JFileChooser();
      chooser.setDialogType(chooser.OPEN_DIALOG);
    }
    return chooser;
  }

  private void syncChooserDirectory(JFileChooser chooser) {
    // Strips the prefix first so that File receives a plain path. An empty field leaves the
    // chooser's directory unchanged, and a path that is not a directory starts the chooser in its
    // parent.
    String initialPath = this.stripFileProtocol(panel.getTextField().getText());
    if (initialPath.length() > 0) {
      File startFile = new java.io.File(initialPath);
      File initialDir =
          startFile.isDirectory() ? startFile : startFile.getParentFile();
      chooser.setCurrentDirectory(initialDir);
    }
  }

  private int showChooser(JFileChooser chooser) {
    Component parent = ComponentFinder.
        find(this.getState().getItem(), (JTable) tableRef.get(), panel);
    // Shows the dialog that matches the chooser's type, so a custom chooser set to SAVE_DIALOG
    // shows a save dialog; unknown types fall back to an open dialog.
    switch (chooser.getDialogType()) {
      case JFileChooser.SAVE_DIALOG:
        return chooser.showSaveDialog(parent);
      case JFileChooser.OPEN_DIALOG:
        return chooser.showOpenDialog(parent);
      case JFileChooser.CUSTOM_DIALOG:
        return chooser.showDialog(parent, chooser.getApproveButtonText());
      default:
        return chooser.showOpenDialog(parent);
    }
  }

  private boolean shouldSelectText() {
    OptionItem item = owner.getItem();
    // With no item, text is never preselected; otherwise only an attribute equal to Boolean.TRUE
    // enables it.
    if (item == null) {
      return false;
    }
    return Boolean.TRUE.equals(item.getAttribute("ItemEditor.selectTextOnFocusGained"));
  }

  // accessors used by the listener classes

  static void accessStopEditing(FileCellEditor editor) {
    editor.fireEditingStopped();
  }

  static JFileChooser accessFileChooser(FileCellEditor editor) {
    return editor.getFileChooser();
  }

  static void accessSyncChooserDirectory(FileCellEditor editor, JFileChooser chooser) {
    editor.syncChooserDirectory(chooser);
  }

  static int accessShowChooser(FileCellEditor editor, JFileChooser chooser) {
    return editor.showChooser(chooser);
  }

  static TextFieldPanel accessPanel(FileCellEditor editor) {
    return editor.panel;
  }

  static void accessFireEditingStopped(FileCellEditor editor) {
    editor.fireEditingStopped();
  }

  static void accessFireEditingCanceled(FileCellEditor editor) {
    editor.fireEditingCanceled();
  }
}
