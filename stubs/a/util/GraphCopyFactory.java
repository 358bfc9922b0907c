package a.util;

import a.algo.CopyFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.Map;

/**
 * Stands in for the graph framework's wrapping copy factory: passes each call on to a delegate
 * and gives subclasses a hook after each node and edge copy, before the copy (initialize) and
 * after it (remap).
 */
public abstract class GraphCopyFactory implements CopyFactory {

    private final CopyFactory delegate;

    protected GraphCopyFactory(CopyFactory delegate) {
        this.delegate = delegate;
    }

    public Node2 copyNode(Graph targetGraph, Node2 sourceNode) {
        Node2 copy = delegate.copyNode(targetGraph, sourceNode);
        onNodeCopied(sourceNode, copy);
        return copy;
    }

    public Edge copyEdge(Graph targetGraph, Node2 newSource, Node2 newTarget, Edge sourceEdge) {
        Edge copy = delegate.copyEdge(targetGraph, newSource, newTarget, sourceEdge);
        onEdgeCopied(sourceEdge, copy);
        return copy;
    }

    public Graph createGraph() {
        return delegate.createGraph();
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
        initialize(sourceGraph, targetGraph);
    }

    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        remap(sourceGraph, targetGraph, nodeMap, edgeMap);
    }

    protected void initialize(Graph sourceGraph, Graph targetGraph) {
        delegate.preCopyGraphData(sourceGraph, targetGraph);
    }

    public void remap(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        delegate.postCopyGraphData(sourceGraph, targetGraph, nodeMap, edgeMap);
    }

    /** Runs after a node was copied. */
    protected void onNodeCopied(Node2 sourceNode, Node2 newNode) {
    }

    /** Runs after an edge was copied. */
    protected void onEdgeCopied(Edge sourceEdge, Edge newEdge) {
    }
}
