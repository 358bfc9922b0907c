/*
 * Event object that carries an Editor alongside its source. EventObject rejects a null source,
 * while the Editor is stored without any check.
 */
package app.binding;

import java.util.EventObject;

/**
 * Event carrying an Editor value.
 */
public class ValueEvent extends EventObject {

	/**
	 * The Editor state.
	 */
	private Editor value;

	/**
	 * Creates a ValueEvent.
	 *
	 * @param source the source of the event
	 * @param value the Editor value
	 */
	public ValueEvent(Object source, Editor value) {
		super(source);
		this.value = value;
	}

	/**
	 * Returns the Editor value.
	 *
	 * @return the value.
	 */
	public Editor getValue() {
		return value;
	}
}
