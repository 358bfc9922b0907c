package app.layout2;

import app.graph.SelectionHandler;

/**
 * Makes the selection handler of a graph.
 */
public class SelectionOwner {

	/** A handler that accepts every graph and changes nothing. */
	public SelectionHandler createHandler() {
		return new NoOpSelectionHandler(this);
	}
}
