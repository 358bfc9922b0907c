package app.binding;

/**
 * Provides getObject() to extract an anonymous value.
 */
public interface ValueSource {

	/**
	 * Get the value represented by this source.
	 *
	 * @return the value of this source
	 */
	Object getObject();
}
