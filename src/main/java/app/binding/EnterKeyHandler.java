/*
 * Calls FormField.submit when Enter is pressed with no modifier keys held.
 */
package app.binding;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Invokes submit() on our FormField when the user
 * presses ENTER.
 */
class EnterKeyHandler extends KeyAdapter {

	/**
	 * The FormField.
	 */
	private final FormField formField;

	/**
	 * Creates an EnterKeyHandler.
	 *
	 * @param formField the FormField to handle.
	 */
	EnterKeyHandler(FormField formField) {
		this.formField = formField;
	}

	/**
	 * Submits on ENTER.
	 *
	 * @param e the key which was pushed.
	 */
	public void keyPressed(KeyEvent e) {
		// Requiring zero modifiers means Shift+Enter and Ctrl+Enter do not submit here.
		if (KeyEvent.VK_ENTER == e.getKeyCode() && 0 == e.getModifiers()) {
			formField.submit();
		}
	}
}
