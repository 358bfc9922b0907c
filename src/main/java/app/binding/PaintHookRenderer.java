package app.binding;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/** List cell renderer that lets the host paint after the default painting. */
class PaintHookRenderer extends DefaultListCellRenderer {
  private final PaintingHost host;

  PaintHookRenderer(PaintingHost host) {
    this.host = host;
  }

  public void paintComponent(Graphics g) {
    // Default painting runs first so the host draws on top of it.
    super.paintComponent(g);
    host.paintRenderer(this, g);
  }
}
