/*
 * Accepts an edge if its source or target is in the graph index. The argument is cast without a
 * check, so a non-Edge throws ClassCastException and null throws NullPointerException.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.reflect.Edge;
import app.table.GraphIndex;

class GraphEdgeEndpointFilter extends BooleanFilter {
	private final GraphIndex graph;
	private final GraphFilters owner;

	GraphEdgeEndpointFilter(GraphFilters owner, GraphIndex g) {
		this.owner = owner;
		graph = g;
	}

	@Override
    public boolean getBool(Object o) {
		return graph.containsNode(((Edge)o).source()) || graph.containsNode(((Edge)o).target());
	}
}
