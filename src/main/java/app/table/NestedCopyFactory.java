package app.table;

import a.algo.CopyFactory;
import a.util.GraphCopyFactory;
import app.reflect.Graph;

import java.util.Map;

/**
 * Wraps a copier's own factory while a MappingDelegate copies an inner graph with that copier,
 * so the nodes of the inner graph are recorded and their inner graphs copied in turn.
 */
class NestedCopyFactory extends GraphCopyFactory {

    private final MappingDelegate owner;
    final CopyFactory wrappedFactory;

    NestedCopyFactory(MappingDelegate owner, CopyFactory wrapped) {
        super(wrapped);
        this.owner = owner;
        this.wrappedFactory = wrapped;
    }

    public void remap(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        super.remap(sourceGraph, targetGraph, nodeMap, edgeMap);
        MappingDelegate.mapNodesFor(owner, sourceGraph, nodeMap, edgeMap);
    }
}
