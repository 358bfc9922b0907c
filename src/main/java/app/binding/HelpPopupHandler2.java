/*
 * Pops up a one-item context menu over a component whose "HELP_ACTION_KEY" client property holds
 * an Action, and passes a click on that item on to the Action. Every mouse callback checks
 * isPopupTrigger and, when it is true, calls showPopup. showPopup records the event source and the
 * component's Action, then labels the item with the Action's NAME. actionPerformed relies on those
 * recorded fields, so it only works after showPopup has run. One handler can serve many components
 * because each popup replaces the recorded state.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This class provides a handler for MouseEvents which will popup a JPopup menu with
 * a help menuItem. The help menuItem will be initialized from the HelpAction associated wit
 * an component in question.
 */
final class HelpPopupHandler2 implements MouseListener, ActionListener {

	/**
	 * The menuItem JPopup menuItem we'll popup.
	 */
	private JPopupMenu popupMenu;

	/**
	 * The help Action we'll take information from.
	 */
	private Action helpAction;

	/**
	 * The source for the current menu
	 */
	private Object source;

	/**
	 * The JMenuItem in the JPopupMenu
	 */
	private JMenuItem menuItem;

	/**
	 * The menu item and popup are built once and reused for every popup. The item reports its
	 * clicks to this handler, so a choice reaches actionPerformed.
	 */
	public HelpPopupHandler2() {
		this.menuItem = new JMenuItem();
		this.menuItem.addActionListener(this);

		this.popupMenu = new JPopupMenu();
		this.popupMenu.add(menuItem);
	}

	/**
	 * Called when the mouse is clicked over the component, gives users of this class a chance to
	 * popup a help menuItem
	 *
	 * @param e - the MouseEvent
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
		// Every callback checks for the trigger because the platform, not this class, decides
		// whether a press or a release is the popup gesture.
		if (e.isPopupTrigger()) showPopup(e);
	}

	/**
	 * Called when the mouse enters a component, give a chance to pop-up a help menuItem
	 *
	 * @param evt the MouseEvent
	 */
	public void mouseEntered(java.awt.event.MouseEvent evt) {
		if (evt.isPopupTrigger()) showPopup(evt);
	}

	/**
	 * Called when the mouse exits a component, gives a chance to pop-up a help menuItem
	 *
	 * @param evt the MouseEvent
	 */
	public void mouseExited(java.awt.event.MouseEvent evt) {
		if (evt.isPopupTrigger()) showPopup(evt);
	}

	/**
	 * @param e - the MouseEvent
	 */
	public void mousePressed(java.awt.event.MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	/**
	 * Called when the mouse is released over the component
	 *
	 * @param e - the MouseEvent
	 */
	public void mouseReleased(java.awt.event.MouseEvent e) {
		if (e.isPopupTrigger()) showPopup(e);
	}

	/**
	 * Called to show the popup menu
	 *
	 * @param e the MouseEvent
	 */
	public void showPopup(MouseEvent e) {
		// The source and Action are kept in fields because the later menu click arrives with the
		// menu item as its source. actionPerformed uses them to rebuild an event from the original
		// component.
		source = e.getSource();
		final javax.swing.JComponent component = (JComponent) e.getComponent();
		// Precondition: the component must carry an Action under this client property, because
		// getValue is called on it right away with no null check.
		helpAction = (Action) component.getClientProperty("HELP_ACTION_KEY");
		menuItem.setText((String) helpAction.getValue(Action.NAME));
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * @param ignore the ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent ignore) {
		// The incoming menu event is ignored. The new event carries the recorded component source
		// and the Action's ACTION_COMMAND_KEY value as its command, which is null if the Action
		// sets none.
		ActionEvent e = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, (String) helpAction.getValue(Action.ACTION_COMMAND_KEY));
		helpAction.actionPerformed(e);
	}

	private static final long KEY = HashStamp.join(-1880137641037473569L, 7326445544343352916L, null).mix(88087144783771L);
}
