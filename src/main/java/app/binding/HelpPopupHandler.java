/*
 * Mouse listener that shows a one-item popup menu whose entry runs the help Action stored on the
 * clicked component under the client property "HELP_ACTION_KEY". showPopup records the event
 * source and the action, and actionPerformed later uses both, so a menu selection always acts on
 * the component from the most recent popup. Every mouse callback checks isPopupTrigger because
 * platforms differ on whether the press or the release is the popup gesture.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class HelpPopupHandler implements MouseListener, ActionListener {

    private JPopupMenu popupMenu;
    private Action helpAction;
    private Object source;
    /**
     * A single menu item is reused for every popup, and its label is reset to the action's name
     * each time.
     */
    private JMenuItem helpMenuItem = new JMenuItem();

    public HelpPopupHandler() {
        this.helpMenuItem.addActionListener(this);
        popupMenu = new JPopupMenu();
        popupMenu.add(helpMenuItem);
    }

    public void mouseClicked(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseEntered(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseExited(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger()) {
            showPopup(event);
        }
    }

    /**
     * The component must be a JComponent that carries an Action under that key; otherwise the cast
     * or the getValue call fails before the menu is shown.
     */
    public void showPopup(MouseEvent event) {
        this.source = event.getSource();
        this.helpAction = (Action) ((JComponent) event.getComponent())
                .getClientProperty("HELP_ACTION_KEY");
        this.helpMenuItem.setText(
                (String) helpAction.getValue(Action.NAME));
        this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }

    /**
     * Replays the help action with the component from the last showPopup as the source and the
     * action's own command key, so the action sees the clicked component instead of the menu item.
     */
    public void actionPerformed(ActionEvent event) {
        helpAction.actionPerformed(new ActionEvent(this.source,
                ActionEvent.ACTION_PERFORMED,
                (String) helpAction.getValue(Action.ACTION_COMMAND_KEY)));
    }
}
