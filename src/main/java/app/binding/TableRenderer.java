package app.binding;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The table cell renderer of a ValueRenderer.
 */
class TableRenderer extends DefaultTableCellRenderer {

  TableRenderer() {
  }
}
