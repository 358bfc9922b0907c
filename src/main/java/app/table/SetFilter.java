/*
 * Accepts an object exactly when the held set contains it; later changes to that set take effect.
 */
package app.table;

import a.algo.ObjectFilter;

import java.util.Set;

class SetFilter implements ObjectFilter {
    private final FilterOwner owner;
    private final Set set;

    SetFilter(FilterOwner owner, Set set) {
        this.owner = owner;
        this.set = set;
    }

    public boolean accept(Object object) {
        return set.contains(object);
    }
}
