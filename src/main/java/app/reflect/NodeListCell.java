package app.reflect;

/**
 * One cell of a {@link NodeList}: its node and the links to the cells beside it.
 */
public class NodeListCell {

    Object value;
    NodeListCell next;
    NodeListCell prev;

    NodeListCell(Object value) {
        this.value = value;
    }

    /** The node of this cell. */
    public Object current() {
        return value;
    }

    /** The next cell, or null after the last. */
    public NodeListCell next() {
        return next;
    }

    /** The previous cell, or null before the first. */
    public NodeListCell prev() {
        return prev;
    }
}
