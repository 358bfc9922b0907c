package app.binding;

import javax.swing.JToolTip;

/**
 * The tool tip of an ExpandableTable.
 */
class CustomToolTip extends JToolTip {

  CustomToolTip() {
  }
}
