package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * Places a dialog relative to its parent before it is shown.
 */
interface DialogPlacer {

  void positionDialog(Component realParent, JDialog dialog);
}
