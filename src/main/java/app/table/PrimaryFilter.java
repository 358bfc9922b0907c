package app.table;

import a.algo.ObjectFilter;

/**
 * Accepts the elements that a SelectionOnTopProvider links to the selection.
 */
class PrimaryFilter implements ObjectFilter
{
    private final SelectionOnTopProvider filter;
    private final RealizerGraph view;

    PrimaryFilter(SelectionOnTopProvider filter, RealizerGraph view)
    {
        this.filter = filter;
        this.view = view;
    }

    public boolean accept(Object element)
    {
        return SelectionOnTopProvider.accept(filter, element, view);
    }
}
