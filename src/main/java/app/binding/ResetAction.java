package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

    private final ComboPopup outer;

    ResetAction(ComboPopup outer, String name) {
        super(name);
        this.outer = outer;
    }

    /**
     * Clears the popup's value. The cast picks the Object overload of setValue.
     */
    public void actionPerformed(ActionEvent event) {
        this.outer.setValue((Object) null);
    }
}
