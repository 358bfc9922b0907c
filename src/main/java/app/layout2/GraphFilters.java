package app.layout2;

import app.data.BooleanFilter;
import app.table.GraphIndex;

/**
 * Makes filters that take any object and, for the index filters, expect edges.
 */
public class GraphFilters {

	/** A filter that accepts every object. */
	public BooleanFilter acceptAll() {
		return new AcceptAllFilter(this);
	}

	/** A filter that accepts the edges in the index. */
	public BooleanFilter edgesIn(GraphIndex index) {
		return new GraphEdgeFilter(this, index);
	}

	/** A filter that accepts the edges with an end in the index. */
	public BooleanFilter edgeEndpointsIn(GraphIndex index) {
		return new GraphEdgeEndpointFilter(this, index);
	}
}
