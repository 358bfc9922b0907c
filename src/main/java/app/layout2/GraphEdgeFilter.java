/*
 * Accepts an edge only if the graph index contains it; the unchecked cast makes a non-Edge
 * argument throw ClassCastException.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.reflect.Edge;
import app.table.GraphIndex;

class GraphEdgeFilter extends BooleanFilter {
	private final GraphIndex graph;
	private final GraphFilters owner;

	GraphEdgeFilter(GraphFilters owner, GraphIndex g) {
		this.owner = owner;
		graph = g;
	}

	@Override
	public boolean getBool(Object o) {
		return graph.containsEdge((Edge)o);
	}
}
