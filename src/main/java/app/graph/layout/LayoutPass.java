package app.graph.layout;

/** One iteration of a layout over all nodes. */
interface LayoutPass {

    void apply(LayoutContext context);

    /** Drops what the pass keeps between iterations. */
    void clearState();
}
