/*
 * Holder bundling a layout graph, its GraphIndex and a ForceLookup so they travel as one value;
 * the fields are final and the getters return the stored references.
 */
package app.graph.layout;

import app.graph.LayoutGraph;
import app.graph.hierarchy.GraphIndex;

/**
 * <b>LayoutLookup</b>
 * Lookup table.
 */
class LayoutLookup {

    private final LayoutGraph graph;
    private final ForceLookup lookup;
    private final GraphIndex index;

    /**
     * All three references are kept as passed.
     */
    LayoutLookup(LayoutGraph graph, GraphIndex index, ForceLookup lookup) {
        this.graph = graph;
        this.lookup = lookup;
        this.index = index;
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    public ForceLookup getLookup() {
        return lookup;
    }

    public GraphIndex getIndex() {
        return index;
    }

}
