package app.reflect;

/**
 * Gives the elements of an array from the last to the first. It works on a copy, so the caller
 * may write into the array while enumerating.
 */
public class ArrayEnumerator {

    private final Object[] elements;
    private int pos;

    public ArrayEnumerator(Object[] array) {
        elements = array.clone();
        pos = elements.length;
    }

    public Object next() {
        return elements[--pos];
    }
}
