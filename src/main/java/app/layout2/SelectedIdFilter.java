/*
 * Accepts an object if the id of its mapped Descriptor is in the selected set. The set reference
 * is kept rather than copied, so changes made to it later are seen by getBool.
 */
package app.layout2;

import app.data.BooleanFilter;
import app.graph.meta.Descriptor;
import app.reflect.DescriptorMap;

import java.util.Set;

class SelectedIdFilter extends BooleanFilter {
	private final Set selectedIds;
	private final DescriptorMap descriptorMap;
	private final EdgeFilters owner;

	SelectedIdFilter(EdgeFilters owner, Set ids, DescriptorMap descriptorMap) {
		this.owner = owner;
		selectedIds = ids;
		this.descriptorMap = descriptorMap;
	}

	@Override
	public boolean getBool(Object o) {
		return selectedIds.contains(((Descriptor)descriptorMap.get(o)).getId());
	}
}
