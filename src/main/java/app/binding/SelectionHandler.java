package app.binding;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Active from a mouse press on the table until the release, so that dragging does not move the
 * selection.
 */
class SelectionHandler extends MouseInputAdapter {

  private final ExpandableTable table;

  private boolean active;

  SelectionHandler(ExpandableTable table) {
    this.table = table;
  }

  boolean isActive() {
    return active;
  }

  void setActive(boolean active) {
    this.active = active;
  }

  public void mousePressed(MouseEvent e) {
    setActive(true);
  }

  public void mouseReleased(MouseEvent e) {
    setActive(false);
  }
}
