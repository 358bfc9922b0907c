/*
 * Edits an icon option in a table cell as a button showing the icon of the current ImageValue.
 * When the item allows browsing, pressing the button opens a file chooser, limited by the item's
 * custom filter if one is set. The chosen file's URL is looked up in the item's browser, and a
 * known entry is used in place of a new ImageValue loaded from that URL; every other outcome
 * cancels editing.
 */
package app.binding;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellEditor;

/**
 * Edits the value of an IconOptionItem: a button showing the icon, which lets the user pick an
 * image file. A file the item's browser knows gives the browser's entry.
 */
class IconCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

  private final IconOptionItem item;
  private final JButton button = new JButton();
  private Object value;

  IconCellEditor(IconOptionItem item) {
    this.item = item;
    button.addActionListener(this);
  }

  public Object getCellEditorValue() {
    return value;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                               int row, int column) {
    this.value = value;
    // A value that is not an ImageValue, including null, shows the button with no icon.
    button.setIcon(value instanceof ImageValue ? ((ImageValue) value).getIcon() : null);
    return button;
  }

  public void actionPerformed(ActionEvent e) {
    // Only an ALLOW_BROWSE attribute of Boolean.TRUE opens the chooser; unset or any other value
    // cancels editing.
    if (!Boolean.TRUE.equals(item.getAttribute(IconOptionItem.ALLOW_BROWSE))) {
      fireEditingCanceled();
      return;
    }
    JFileChooser chooser = new JFileChooser();
    Object filter = item.getAttribute(IconOptionItem.CUSTOM_FILE_FILTER);
    if (filter instanceof FileFilter) {
      chooser.setFileFilter((FileFilter) filter);
    }
    if (chooser.showOpenDialog(button) != JFileChooser.APPROVE_OPTION) {
      fireEditingCanceled();
      return;
    }
    try {
      URL url = chooser.getSelectedFile().toURI().toURL();
      Object known = item.getBrowser() == null ? null : item.getBrowser().lookup(url);
      value = known != null ? known : new ImageValue(new ImageIcon(url), url);
      fireEditingStopped();
    }
    catch (MalformedURLException ex) {
      fireEditingCanceled();
    }
  }
}
