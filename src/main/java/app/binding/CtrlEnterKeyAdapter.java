/*
 * Key listener that calls FocusHandler.submit when Ctrl+Enter is pressed.
 */
package app.binding;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Provides a common handler for CTRL-ENTER.
 */
class CtrlEnterKeyAdapter extends KeyAdapter {

	/**
	 * The FocusHandler.
	 */
	private final FocusHandler handler;

	/**
	 * Creates a CtrlEnterKeyAdapter.
	 *
	 * @param handler the FocusHandler to handle.
	 */
	CtrlEnterKeyAdapter(FocusHandler handler) {
		this.handler = handler;
	}

	/**
	 * Called when a key is pressed.
	 *
	 * @param e the key which was pushed.
	 */
	public void keyPressed(java.awt.event.KeyEvent e) {
		// The modifiers must equal CTRL_MASK exactly, so Ctrl+Shift+Enter and plain Enter do not
		// submit.
		if (KeyEvent.VK_ENTER == e.getKeyCode() && InputEvent.CTRL_MASK == e.getModifiers()) handler.submit();
	}
}
