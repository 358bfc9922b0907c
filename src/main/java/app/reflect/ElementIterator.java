package app.reflect;

/**
 * Walks an {@link ElementList}. {@link #next()} gives the current element without moving;
 * {@link #advance()} moves on.
 */
public interface ElementIterator {

    boolean hasNext();

    Object next();

    void advance();
}
