/*
 * Selects all text in the FocusHandler's field when it gains focus, unless a mouse press in the
 * field came just before. That way a click can place the caret normally. Focus loss is passed to
 * FocusHandler.handleFocusLost.
 */
package app.binding;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectAllOnFocus extends MouseAdapter implements FocusListener {

	/** Whether the mouse was pressed before focus was gained. */
	private boolean pointerDown;

	/** The FocusHandler. */
	private final FocusHandler handler;

	/**
	 * Our Constructor.
	 *
	 * @param handler the FocusHandler.
	 */
	public SelectAllOnFocus(FocusHandler handler) {
		this.handler = handler;
		this.pointerDown = false;
	}

	/**
	 * Selects all text upon focus, unless the focus came from a mouse press.
	 *
	 * @param e the FocusEvent.
	 */
	public void focusGained(FocusEvent e) {
		// pointerDown is reset after every focus gain and loss, so only the press that came just
		// before this gain stops the selection.
		if (!pointerDown)
			handler.textField.selectAll();
		pointerDown = false;
	}

	/**
	 * Passes the focus loss on to the FocusHandler.
	 *
	 * @param e the FocusEvent.
	 */
	public void focusLost(FocusEvent e) {
		pointerDown = false;
		FocusHandler.handleFocusLost(handler, e);
	}

	/**
	 * Called when a mouse is pressed in the field.
	 *
	 * @param e the MouseEvent.
	 */
	public void mousePressed(MouseEvent e) {
		// Only records the press. focusGained reads the flag; focus gain and loss clear it.
		pointerDown = true;
	}
}
