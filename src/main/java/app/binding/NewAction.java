/*
 * Action that clears the panel's adding state through EditorPanel.setAdding and then adds a new
 * ImageValue built from two null arguments.
 */
package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NewAction extends AbstractAction {

	/** The editor panel. */
	private final EditorPanel panel;

	NewAction(EditorPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		EditorPanel.setAdding(panel, false);
		panel.add(new ImageValue(null, null));
	}
}
