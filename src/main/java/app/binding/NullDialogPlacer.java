package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * DialogPlacer that leaves the dialog where it is. The private constructor blocks outside
 * instantiation.
 */
final class NullDialogPlacer implements DialogPlacer {

    private NullDialogPlacer() {
    }

    public void positionDialog(Component realParent, JDialog dialog) {
        // intentionally does nothing
    }
}
