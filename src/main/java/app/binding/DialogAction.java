/*
 * Dialog callback that, once a dialog is available, passes its stored option item and component,
 * along with that dialog, to ComponentFinder.attach. The source component is not used.
 */
package app.binding;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;

final class DialogAction implements DialogCallback {

    private final OptionItem owner;
    private final JComponent component;

    DialogAction(OptionItem owner, JComponent component) {
        this.owner = owner;
        this.component = component;
    }

    public void onDialog(Component source, JDialog dialog) {
        ComponentFinder.attach(owner, component, dialog);
    }
}
