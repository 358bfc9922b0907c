package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * Told about a dialog once it has been created for a source component.
 */
interface DialogCallback {

  void onDialog(Component source, JDialog dialog);
}
