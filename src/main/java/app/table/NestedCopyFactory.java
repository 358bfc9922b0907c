package app.table;

import a.algo.CopyFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.Map;

/**
 * Wraps a copier's own factory while a MappingDelegate copies an inner graph with that copier,
 * so the nodes of the inner graph are recorded and their inner graphs copied in turn.
 */
class NestedCopyFactory implements CopyFactory {

    private final MappingDelegate owner;
    final CopyFactory wrappedFactory;

    NestedCopyFactory(MappingDelegate owner, CopyFactory wrapped) {
        this.owner = owner;
        this.wrappedFactory = wrapped;
    }

    public Node2 copyNode(Graph targetGraph, Node2 sourceNode) {
        return wrappedFactory.copyNode(targetGraph, sourceNode);
    }

    public Edge copyEdge(Graph targetGraph, Node2 newSource, Node2 newTarget, Edge sourceEdge) {
        return wrappedFactory.copyEdge(targetGraph, newSource, newTarget, sourceEdge);
    }

    public Graph createGraph() {
        return wrappedFactory.createGraph();
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
        wrappedFactory.preCopyGraphData(sourceGraph, targetGraph);
    }

    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        wrappedFactory.postCopyGraphData(sourceGraph, targetGraph, nodeMap, edgeMap);
        MappingDelegate.mapNodesFor(owner, sourceGraph, nodeMap, edgeMap);
    }
}
