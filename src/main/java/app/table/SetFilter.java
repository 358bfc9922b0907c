package app.table;

import a.algo.ObjectFilter;

import java.util.Set;

/**
 * Accepts exactly the members of the given set. Later changes to the set take effect immediately.
 */
class SetFilter implements ObjectFilter {
    private final FilterOwner owner;
    private final Set bs;

    SetFilter(FilterOwner owner, Set set) {
        this.owner = owner;
        bs = set;
    }

    public boolean accept(Object object) {
        return bs.contains(object);
    }
}
