package app.reflect;

/**
 * Node or edge cursor over the elements a list held when the cursor was made, so changes to the
 * list do not disturb a walk in progress.
 */
class ArrayCursor implements NodeCursor, EdgeCursor {

    private final Object[] elements;
    private int pos;

    ArrayCursor(Object[] elements) {
        this.elements = elements;
    }

    public boolean ok() {
        return pos < elements.length;
    }

    public Node2 node() {
        return (Node2) elements[pos];
    }

    public Edge edge() {
        return (Edge) elements[pos];
    }

    public void next() {
        pos++;
    }
}
