package app.binding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click in the toggle column of an expandable row expands or collapses it.
 */
class TableMouseListener extends MouseAdapter {

  private final ExpandableTable table;

  TableMouseListener(ExpandableTable table) {
    this.table = table;
  }

  public void mouseClicked(MouseEvent e) {
    int row = table.rowAtPoint(e.getPoint());
    if (row >= 0 && table.columnAtPoint(e.getPoint()) == 0) {
      ExpandableModel model = (ExpandableModel) table.getModel();
      if (model.isExpandable(row)) {
        model.setExpanded(row, !model.isExpanded(row));
      }
    }
  }
}
