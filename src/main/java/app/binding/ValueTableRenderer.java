package app.binding;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/** Table cell renderer that lets the host paint after the default painting. */
class ValueTableRenderer extends DefaultTableCellRenderer {
  private final PaintingHost host;

  ValueTableRenderer(PaintingHost host) {
    this.host = host;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    host.paintRenderer(this, g);
  }
}
