/*
 * Keeps elements in insertion order; each iterator holds only a position and reads the live list,
 * so elements added during a walk are still reached.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of elements in insertion order.
 */
public class ElementList {

    private final List<Object> elements = new ArrayList<Object>();

    public ElementList() {
    }

    public void add(Object element) {
        elements.add(element);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /** A fresh iterator on the first element. */
    public ElementIterator iterator() {
        return new ElementIterator() {
            private int pos;

            public boolean hasNext() {
                return pos < elements.size();
            }

            public Object next() {
                // Calling this when hasNext is false throws IndexOutOfBoundsException from the
                // list.
                return elements.get(pos);
            }

            public void advance() {
                pos++;
            }
        };
    }
}
