package app.table;

import a.algo.ObjectFilter;

/**
 * Accepts the elements that a NodeFilter links to the selection.
 */
class PrimaryFilter implements ObjectFilter
{
    private final NodeFilter filter;
    private final RealizerGraph view;

    PrimaryFilter(NodeFilter filter, RealizerGraph view)
    {
        this.filter = filter;
        this.view = view;
    }

    public boolean accept(Object element)
    {
        return NodeFilter.accept(filter, element, view);
    }
}
