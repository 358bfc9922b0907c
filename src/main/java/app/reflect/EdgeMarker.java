package app.reflect;

/**
 * Marks edges with a flag.
 */
public interface EdgeMarker {

    void mark(Edge edge, boolean value);
}
