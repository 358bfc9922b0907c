/*
 * Swing action, labelled with the given name, that clears the choice editor passed to it by
 * setting its value to null.
 */
package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

    private final ChoiceEditor editor;

    ResetAction(ChoiceEditor editor, String name) {
        super(name);
        this.editor = editor;
    }

    /**
     * Clears the value of the choice editor.
     */
    public void actionPerformed(ActionEvent event) {
        this.editor.setValue(null);
    }
}
