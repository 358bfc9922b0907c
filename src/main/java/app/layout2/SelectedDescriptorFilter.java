/*
 * Accepts an object when the Descriptor that the descriptor map holds for it has an id in the
 * selected set. The set is stored by reference, so later changes to it change the results.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.graph.meta.Descriptor;
import app.reflect.DescriptorMap;

import java.util.Set;

class SelectedDescriptorFilter extends BooleanFilter {
	private final Set selectedIds;
	private final DescriptorMap descriptorMap;
	private final EdgeFilters owner;

	SelectedDescriptorFilter(EdgeFilters owner, Set ids, DescriptorMap descriptorMap) {
		this.owner = owner;
		selectedIds = ids;
		this.descriptorMap = descriptorMap;
	}

	@Override
	public boolean getBool(Object o) {
		return selectedIds.contains(((Descriptor)descriptorMap.get(o)).getId());
	}
}
