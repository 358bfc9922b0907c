package app.graph;

/**
 * Acts on the selection of a graph: select runs on the graphs that accepts lets through.
 */
public abstract class SelectionHandler {

    public SelectionHandler() {
    }

    protected abstract void select(LayoutGraph graph);

    protected abstract boolean accepts(LayoutGraph graph);
}
