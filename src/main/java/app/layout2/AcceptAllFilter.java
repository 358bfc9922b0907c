/*
 * Accepts every object: getBool returns true for any argument, null included.
 */
package app.layout2;

import app.data.BooleanFilter;

class AcceptAllFilter extends BooleanFilter {
	private final GraphFilters owner;

	AcceptAllFilter(GraphFilters owner) {
		this.owner = owner;
	}

	public boolean getBool(Object o) {
		return true;
	}
}
