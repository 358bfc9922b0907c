package app.layout2;

import app.data.BooleanFilter;
import app.reflect.DescriptorMap;
import app.table.GraphIndex;

import java.util.Set;

/**
 * Makes filters of graph elements: by index membership of an edge or its ends, and by the id of
 * an element's descriptor.
 */
public class EdgeFilters {

	/** A filter that accepts the edges in the index. */
	public BooleanFilter edgesIn(GraphIndex index) {
		return new EdgeInGraphFilter(this, index);
	}

	/** A filter that accepts the edges with an end in the index. */
	public BooleanFilter edgeEndpointsIn(GraphIndex index) {
		return new EdgeEndpointInGraphFilter(this, index);
	}

	/** A filter that accepts the elements whose descriptor id is in ids. */
	public BooleanFilter selectedIds(Set ids, DescriptorMap descriptors) {
		return new SelectedIdFilter(this, ids, descriptors);
	}

	/** A filter that accepts the elements whose descriptor id is in ids. */
	public BooleanFilter selectedDescriptors(Set ids, DescriptorMap descriptors) {
		return new SelectedDescriptorFilter(this, ids, descriptors);
	}
}
