/*
 * Builds JButtons labelled through the subclass's translate method. When a key has no translation,
 * six standard dialog keys fall back to fixed English labels, and most also get mnemonics. The
 * action command is always the raw key, so command-based listeners such as DialogButtonListener
 * behave the same in any language.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Provides a common way to create a number of localized JButtons and Actions.
 */
public abstract class ActionButtonFactory implements MessageSource {

	/**
	 * Creates a JButton for the specified key.
	 *
	 * @param key the key to localize on.
	 * @return the JButton.
	 */
	public JButton createButton(String key) {
		String message = translate(key);
		JButton button = new JButton(message);
		// A missing translation shows up as a message the key ends with. For example,
		// translate("OK_ACTION") returning "OK_ACTION" passes this test. Only then are the
		// defaults below applied, and a real translation is never overwritten.
		if (key.endsWith(message)) {
			if ("OK_ACTION".equals(key) || "OK_ACTION.NAME".equals(key)) {
				button.setText("Ok");
				button.setMnemonic(KeyEvent.VK_O);
				// OK and Apply are marked default-capable so a root pane may make either one its
				// default button. Cancel gets no mnemonic.
				button.setDefaultCapable(true);
			}

			if ("CANCEL_ACTION".equals(key) || "CANCEL_ACTION.NAME".equals(key)) {
				button.setText("Cancel");
			}

			if ("APPLY_ACTION".equals(key) || "APPLY_ACTION.NAME".equals(key)) {
				button.setText("Apply");
				button.setMnemonic(KeyEvent.VK_A);
				button.setDefaultCapable(true);
			}

			if ("RESET_ACTION".equals(key) || "RESET_ACTION.NAME".equals(key)) {
				button.setText("Reset");
				button.setMnemonic(KeyEvent.VK_R);
			}

			if ("QUERY_ACTION".equals(key) || "QUERY_ACTION.NAME".equals(key)) {
				button.setText("Query");
				button.setMnemonic(KeyEvent.VK_Q);
			}

			if ("HELP_ACTION".equals(key) || "HELP_ACTION.NAME".equals(key)) {
				button.setText("Help");
				button.setMnemonic(KeyEvent.VK_H);
			}
		}

		// The command is the untranslated key, not the label, so handlers compare against stable
		// strings.
		button.setActionCommand(key);
		return button;
	}

	/**
	 * Returns the Action associated w/ the specified key. By default this returns null and
	 * concrete subclasses should override.
	 *
	 * @param key the key.
	 * @return the action.
	 */
	public Action getAction(String key) {
		return null; // concrete subclass should override
	}

	private static final long KEY = HashStamp.join(5583195897464992985L, 1818111596603631758L, null).mix(214751717478248L);
}
