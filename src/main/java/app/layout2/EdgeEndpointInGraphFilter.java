/*
 * Accepts an object only if it is an Edge whose source or target is contained in the graph index;
 * non-edges and null yield false.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.reflect.Edge;
import app.table.GraphIndex;

class EdgeEndpointInGraphFilter extends BooleanFilter {
	private final GraphIndex graph;
	private final EdgeFilters owner;

	EdgeEndpointInGraphFilter(EdgeFilters owner, GraphIndex g) {
		this.owner = owner;
		graph = g;
	}

	@Override
	public boolean getBool(Object o) {
        return o instanceof Edge &&
			(graph.containsNode(((Edge)o).source()) || graph.containsNode(((Edge)o).target()));
	}
}
