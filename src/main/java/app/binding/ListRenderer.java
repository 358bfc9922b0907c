package app.binding;

import javax.swing.DefaultListCellRenderer;

/**
 * The list cell renderer of a ValueRenderer.
 */
class ListRenderer extends DefaultListCellRenderer {

  ListRenderer() {
  }
}
