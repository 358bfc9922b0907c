package app.table;

/**
 * Accepts the elements that a SelectionOnTopProvider does not link to the selection, so that together with
 * PrimaryFilter every element passes exactly once.
 */
class SecondaryFilter extends PrimaryFilter
{

    SecondaryFilter(SelectionOnTopProvider filter, RealizerGraph view)
    {
        super(filter, view);
    }

    public boolean accept(Object element)
    {
        return !super.accept(element);
    }
}
