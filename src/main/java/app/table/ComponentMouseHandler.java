package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Listens to the mouse on an editor view on behalf of a Swing component shown in it. Each event is
 * handed to onMouseEvent, which may pass a copy on to the component, and the view then takes the
 * cursor that the handler gives.
 */
abstract class ComponentMouseHandler extends MouseAdapter {

    private final EditorView view;
    private final JComponent target;

    ComponentMouseHandler(EditorView view, JComponent target) {
        this.view = view;
        this.target = target;
    }

    Component getTarget() {
        return target;
    }

    /** Sends the target a copy of the event at (x, y), in the target's coordinates, as eventId. */
    void dispatch(Component target, MouseEvent e, int x, int y, int eventId) {
        target.dispatchEvent(new MouseEvent(target, eventId, e.getWhen(), e.getModifiersEx(), x, y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
    }

    public abstract void onMouseEvent(MouseEvent e, int eventId);

    public abstract Cursor currentCursor();

    private void handle(MouseEvent e) {
        onMouseEvent(e, e.getID());
        view.setCursor(currentCursor());
    }

    public void mousePressed(MouseEvent e) {
        handle(e);
    }

    public void mouseReleased(MouseEvent e) {
        handle(e);
    }

    public void mouseClicked(MouseEvent e) {
        handle(e);
    }

    public void mouseDragged(MouseEvent e) {
        handle(e);
    }

    public void mouseMoved(MouseEvent e) {
        handle(e);
    }
}
