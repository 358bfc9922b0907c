package app.graph.layout;

/**
 * Switches read by the force models, the pass and the actions.
 */
class Flags {
	/** When true, the loops stop after their first element. Nothing sets it. */
	static boolean ON = false;
}
