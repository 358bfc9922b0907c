package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Expands or collapses the selected row of the table the event comes from.
 */
class ToggleExpandAction extends AbstractAction {

  private final boolean expand;

  ToggleExpandAction(boolean expand) {
    this.expand = expand;
  }

  public void actionPerformed(ActionEvent e) {
    JTable table = (JTable) e.getSource();
    ExpandableModel model = (ExpandableModel) table.getModel();
    int row = table.getSelectedRow();
    if (row >= 0 && model.isExpandable(row)) {
      model.setExpanded(row, expand);
    }
  }
}
