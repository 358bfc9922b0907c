/*
 * Accepts an object only if it is an Edge that the graph index contains; any other object,
 * including null, yields false.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.reflect.Edge;
import app.table.GraphIndex;

class EdgeInGraphFilter extends BooleanFilter {
	private final GraphIndex graph;
	private final EdgeFilters owner;

	EdgeInGraphFilter(EdgeFilters owner, GraphIndex g) {
		this.owner = owner;
		graph = g;
	}

	@Override
	public boolean getBool(Object o) {
		return o instanceof Edge && graph.containsEdge((Edge)o);
	}
}
