package app.table;

import java.util.Iterator;

/**
 * Gives the elements of two iterators one after the other: first then second when forward, second
 * then first otherwise.
 */
class CombinedIterator implements Iterator
{
    private final Iterator head;
    private final Iterator tail;

    CombinedIterator(Iterator first, Iterator second, boolean forward)
    {
        head = forward ? first : second;
        tail = forward ? second : first;
    }

    public boolean hasNext()
    {
        return head.hasNext() || tail.hasNext();
    }

    public Object next()
    {
        return head.hasNext() ? head.next() : tail.next();
    }
}
