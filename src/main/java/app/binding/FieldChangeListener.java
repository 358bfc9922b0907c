/*
 * Watches a text field's document and turns the FocusHandler inactive once the field contains any
 * text. Insert, remove and attribute changes all run the same check.
 */
package app.binding;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FieldChangeListener implements DocumentListener {

	private final FocusHandler target;

	public FieldChangeListener(FocusHandler target) {
		this.target = target;
	}

	public void changedUpdate(DocumentEvent e) {
		notifyChange();
	}

	public void insertUpdate(DocumentEvent e) {
		notifyChange();
	}

	public void removeUpdate(DocumentEvent e) {
		notifyChange();
	}

	private void notifyChange() {
		// An empty field leaves the handler's active state unchanged, so deleting all text never
		// switches it back on.
		if (textLength() > 0) {
			target.setActive(false);
		}
	}

	private int textLength() {
		// Gives -1 when the handler has no text field, so the length check fails and setActive is
		// not called.
		return target.textField != null ? target.textField.getText().length() : -1;
	}
}
