package app.table;

import a.algo.CopyFactory;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.Map;

/**
 * Copies plain nodes and edges: each copy is a new node or edge of the target graph.
 */
public class DefaultCopyDelegate implements CopyFactory {

    public Node2 copyNode(Graph targetGraph, Node2 sourceNode) {
        return targetGraph.createNode();
    }

    public Edge copyEdge(Graph targetGraph, Node2 newSource, Node2 newTarget, Edge sourceEdge) {
        return targetGraph.createEdge(newSource, newTarget);
    }

    public Graph createGraph() {
        return new RealizerGraph();
    }

    public void preCopyGraphData(Graph sourceGraph, Graph targetGraph) {
    }

    public void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
    }
}
