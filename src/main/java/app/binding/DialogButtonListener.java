/*
 * Routes dialog button commands to Messages. OK commits the editor and closes, Cancel closes,
 * Reset resets the editor, and Apply commits without closing. The committed flag is cleared on
 * every press and set only after a successful OK, so after the dialog closes it shows whether OK
 * committed.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shared ActionListener for OK/Cancel/Reset/Apply buttons.
 */
class DialogButtonListener implements ActionListener {

	/**
	 * The Editor that listens to button pushes.
	 */
	private final Editor editor;

	/**
	 * The Messages we'll invalidate/validate when buttons are pressed.
	 */
	private final Messages messages;

	DialogButtonListener(Messages messages, Editor editor) {
		this.messages = messages;
		this.editor = editor;
	}

	/**
	 * For OK and Apply, we first determine whether the editor can be committed. If it can't then
	 * we ignore the event.
	 *
	 * @param e the ActionEvent.
	 */
	public void actionPerformed(ActionEvent e) {
		final boolean flag = OptionItem.flag;
		// Cleared first so that Cancel, Reset, Apply and a refused OK all leave it false.
		messages.committed = false;
		final String cmd = e.getActionCommand();
		if ("OK_ACTION".equals(cmd)) {
			// If canCommit refuses, nothing happens and the dialog stays open for correction.
			if (!messages.canCommit()) return;
			messages.commit(editor);
			messages.committed = true;
			// committed is set before close, so code reacting to the close already sees true.
			messages.close();
			if (!flag) return;
		}
		if ("CANCEL_ACTION".equals(cmd)) {
			messages.close();
			if (!flag) return;
		}
		if ("RESET_ACTION".equals(cmd)) {
			messages.reset(editor);
			if (!flag) return;
		}
		if ("APPLY_ACTION".equals(cmd)) {
			if (!messages.canCommit()) return;
			messages.commit(editor);
		}
	}

	private static final long KEY = HashStamp.join(-515568199509509667L, -7509556388767985059L, null).mix(120484452220370L);
}
