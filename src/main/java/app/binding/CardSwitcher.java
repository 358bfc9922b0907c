/*
 * Shows the card of a CardLayout panel named by the new value of a property change, using its
 * toString. Null new values leave the current card showing.
 */
package app.binding;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

final class CardSwitcher implements PropertyChangeListener {

	private CardLayout layout;
	private JPanel panel;

	public CardSwitcher(JPanel panel) {
		// This form requires the panel's layout to be a CardLayout; any other layout makes the
		// cast throw ClassCastException.
		this((CardLayout)panel.getLayout(), panel);
	}

	public CardSwitcher(CardLayout layout, JPanel panel) {
		this.layout = layout;
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Object newValue = evt.getNewValue();
		if (newValue != null) layout.show(panel, newValue.toString());
	}
}
