package app.reflect;

/**
 * Walks a sequence of nodes. A fresh cursor sits on the first node; past the last one
 * {@link #ok()} is false.
 */
public interface NodeCursor {

    boolean ok();

    /** The current node; the cursor does not move. */
    Node2 node();

    /** Moves on to the next node. */
    void next();
}
