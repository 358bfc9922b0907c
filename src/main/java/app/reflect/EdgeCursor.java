package app.reflect;

/**
 * Walks a sequence of edges. A fresh cursor sits on the first edge; past the last one
 * {@link #ok()} is false.
 */
public interface EdgeCursor {

    boolean ok();

    /** The current edge; the cursor does not move. */
    Edge edge();

    /** Moves on to the next edge. */
    void next();
}
