package app.table;

/**
 * An editor view that shows a display graph, where view modes handle the mouse and keys.
 */
public class Graph2DViewImpl extends EditorView {

    private final RealizerGraph graph;

    public Graph2DViewImpl(RealizerGraph graph) {
        this.graph = graph;
    }

    RealizerGraph getGraph2D() {
        return graph;
    }
}
