package app.binding;

import javax.swing.JPopupMenu;

/**
 * Told when a value is picked from a popup menu and when the menu closes.
 */
interface MenuSelectionListener {

  void onMenuSelect(JPopupMenu menu, Object value);

  void deselect();
}
