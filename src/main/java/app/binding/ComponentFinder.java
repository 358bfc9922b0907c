package app.binding;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * Finds the component to use as parent of the dialogs an item's editor opens.
 */
final class ComponentFinder {

  /**
   * Item attribute: the dialog that shows the item's editor.
   */
  static final String DIALOG = "OptionItem.dialog";

  /**
   * Client property of the editor component: the dialog that shows it.
   */
  static final String DIALOG_PROPERTY = "ComponentFinder.dialog";

  private ComponentFinder() {
  }

  /**
   * Records that the dialog shows the item's editor component.
   */
  static void attach(OptionItem item, JComponent component, JDialog dialog) {
    item.setAttribute(DIALOG, dialog);
    component.putClientProperty(DIALOG_PROPERTY, dialog);
  }

  /**
   * Returns the item's dialog if one is attached, else the table, else the given component.
   */
  static Component find(OptionItem item, JTable table, Component component) {
    Object dialog = item != null ? item.getAttribute(DIALOG) : null;
    if (dialog instanceof Component) {
      return (Component) dialog;
    }
    return table != null ? table : component;
  }
}
