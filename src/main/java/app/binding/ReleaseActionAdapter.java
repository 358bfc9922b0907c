/*
 * Turns each mouse release into an ActionEvent for the wrapped listener. The event's modifiers
 * come from the event currently being dispatched, its time is the most recent event time, and its
 * command is a string client property on the source.
 */
package app.binding;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ReleaseActionAdapter extends MouseAdapter {

    private final ActionListener actionListener;

    ReleaseActionAdapter(ActionListener listener) {
        this.actionListener = listener;
    }

    public void mouseReleased(MouseEvent event) {
        int modifiers = 0;
        // Modifiers are read from the event EventQueue is dispatching now, not from the MouseEvent
        // argument, and any other kind of current event leaves them at 0.
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (currentEvent instanceof InputEvent) {
            modifiers = ((InputEvent) currentEvent).getModifiers();
        } else if (currentEvent instanceof ActionEvent) {
            modifiers = ((ActionEvent) currentEvent).getModifiers();
        }

        Object source = event.getSource();
        actionListener.actionPerformed(
                new ActionEvent(source, ActionEvent.ACTION_PERFORMED,
                        getActionCommand(source),
                        EventQueue.getMostRecentEventTime(), modifiers));
    }

    /**
     * Returns null unless the source is a JComponent whose client property under this key is a
     * String.
     */
    private static String getActionCommand(Object source) {
        if (source instanceof JComponent) {
            Object value = ((JComponent) source).getClientProperty(
                    "JTextFieldJButtonEditor.actionCommand");
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }
}
