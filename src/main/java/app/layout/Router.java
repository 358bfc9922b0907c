package app.layout;

import app.reflect.DataMap;

/**
 * Helper interface for edge routing implementations.
 */
public interface Router{
	/**
	 * Sets up the temporary dummy nodes and edges for the routed node.
	 * @param nodeArrangement receives the arrangement data of the dummy nodes.
	 * @param spaceBefore provides the space before a node.
	 * @param spaceAfter provides the space after a node.
	 */
     void route(final DataMap nodeArrangement,
                       final DataMap spaceBefore, final DataMap spaceAfter);

	/**
	 * Finishes the edge routing by replacing the dummy nodes by the routed node.
	 */
     void finish();
}
