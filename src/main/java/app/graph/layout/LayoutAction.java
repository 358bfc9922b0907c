package app.graph.layout;

/** A step run once before or after the passes of a spring layout. */
interface LayoutAction {

    void apply(LayoutContext context, LayoutSnapshot snapshot);
}
