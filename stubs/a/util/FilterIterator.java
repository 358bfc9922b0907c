package a.util;

import a.algo.ObjectFilter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stands in for the graph framework's filtering iterator: gives, in order, the elements of another
 * iterator that a filter accepts.
 */
public class FilterIterator implements Iterator {

    private final Iterator source;
    private final ObjectFilter filter;
    private Object next;
    private boolean hasNext;

    public FilterIterator(Iterator source, ObjectFilter filter) {
        this.source = source;
        this.filter = filter;
        findNext();
    }

    private void findNext() {
        hasNext = false;
        while (!hasNext && source.hasNext()) {
            next = source.next();
            hasNext = filter.accept(next);
        }
    }

    public boolean hasNext() {
        return hasNext;
    }

    public Object next() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        Object result = next;
        findNext();
        return result;
    }
}
