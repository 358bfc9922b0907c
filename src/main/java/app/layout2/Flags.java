package app.layout2;

/**
 * Switches read by the stages and the transform operation.
 */
class Flags {
	/** When true, the walks stop after the first child. Nothing sets it. */
	static boolean singleIteration = false;
}
