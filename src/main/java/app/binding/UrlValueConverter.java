/*
 * String converter for java.net.URL values built on StringConverter. Parsing malformed text yields
 * null instead of throwing, and formatting uses the URL's toString.
 */
package app.binding;

import app.convert.StringConverter;
import app.table.HashStamp;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL type converter.
 */
class UrlValueConverter extends StringConverter {

	/**
	 * Constructs a URL converter.
	 */
	protected UrlValueConverter() {
		super(URL.class);
	}

	/**
	 * Converts a String into the associated URL value.
	 *
	 * @param s the string representation of the URL.
	 * @return the URL value, or null if s is not a valid URL.
	 */
	protected Object parse(String s) throws IllegalArgumentException {
		try {
			return new URL(s);
		} catch (MalformedURLException ex) {
			// For example, "no-scheme" has no protocol, so the URL constructor throws
			// MalformedURLException and null is returned.
			return null;
		}
	}

	/**
	 * Converts a URL value into a String.
	 *
	 * @param o the value.
	 * @return the string.
	 */
	protected String format(Object o) throws IllegalArgumentException {
		// Expects a non-null value, because toString is called on it directly.
		return o.toString();
	}

	private static final long KEY = HashStamp.join(7009940652924761315L, 3542913547296506896L, null).mix(230853843427492L);
}
