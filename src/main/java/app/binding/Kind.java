/*
 * Five distinct Kind constants that are compared by identity. The private constructor prevents any
 * other instance from being created.
 */
package app.binding;

/**
 * Provides a type-safe enumeration of kinds.
 */
public final class Kind {

	private Kind() {}

	public static final Kind ONE = new Kind();
	public static final Kind TWO = new Kind();
	public static final Kind THREE = new Kind();
	public static final Kind FOUR = new Kind();
	public static final Kind FIVE = new Kind();
}
