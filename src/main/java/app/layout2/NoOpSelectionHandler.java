/*
 * Selection handler that accepts every graph and whose select makes no changes.
 */
package app.layout2;

import app.graph.LayoutGraph;
import app.graph.SelectionHandler;

class NoOpSelectionHandler extends SelectionHandler {
	private final SelectionOwner owner;

	NoOpSelectionHandler(SelectionOwner owner) {
		this.owner = owner;
	}

	@Override
	protected void select(LayoutGraph g) { }

	@Override
	protected boolean accepts(LayoutGraph g) { return true; }

}
