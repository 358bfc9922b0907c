package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * DialogPlacer that leaves the dialog where it is.
 */
final class NullDialogPlacer implements DialogPlacer {

    NullDialogPlacer() {
    }

    public void positionDialog(Component realParent, JDialog dialog) {
        // intentionally does nothing
    }
}
