/*
 * Contract for a filter that first collects a set of selections and then decides whether a given
 * Editor passes.
 */
package app.binding;

import java.util.Collection;

interface FilterCondition {
	void addAllTo(Collection selections);
	boolean accepts(Editor value);
}
