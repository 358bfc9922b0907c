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
    private final GraphIndex pathGraph;

    /**
     * graph2 is stored as the path graph. All three references are kept as passed.
     */
    LayoutLookup(LayoutGraph graph, GraphIndex graph2, ForceLookup lookup) {
        this.graph = graph;
        this.lookup = lookup;
        this.pathGraph = graph2;
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    public ForceLookup getLookup() {
        return lookup;
    }

    public GraphIndex getPathGraph() {
        return pathGraph;
    }

}
