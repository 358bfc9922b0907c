package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Selects the next or the previous row of the table the event comes from; with wrap set, the
 * last row is followed by the first and the first by the last. A running edit is stopped first.
 */
class CycleAction extends AbstractAction {

  private final boolean up;
  private final boolean wrap;

  CycleAction(boolean up, boolean wrap) {
    this.up = up;
    this.wrap = wrap;
  }

  public void actionPerformed(ActionEvent e) {
    JTable table = (JTable) e.getSource();
    int count = table.getRowCount();
    if (count == 0) {
      return;
    }
    if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
      return;
    }
    int row = table.getSelectedRow() + (up ? -1 : 1);
    if (row < 0) {
      row = wrap ? count - 1 : 0;
    }
    else if (row >= count) {
      row = wrap ? 0 : count - 1;
    }
    table.changeSelection(row, 0, false, false);
  }
}
