/*
 * Calls SearchField.submit when Enter is pressed with no modifier keys held. Any modifier, such as
 * Shift, prevents it.
 */
package app.binding;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {

	/**
	 * The SearchField.
	 */
	private final SearchField searchField;

	/**
	 * Creates an EnterKeyListener.
	 *
	 * @param searchField the SearchField to handle.
	 */
	EnterKeyListener(SearchField searchField) {
		this.searchField = searchField;
	}

	/**
	 * Submits on ENTER.
	 *
	 * @param e the key which was pushed.
	 */
	public void keyPressed(KeyEvent e) {
		if (KeyEvent.VK_ENTER == e.getKeyCode() && 0 == e.getModifiers()) {
			searchField.submit();
		}
	}
}
