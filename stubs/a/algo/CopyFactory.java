package a.algo;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.Map;

/**
 * Stands in for the graph framework's copy factory: makes the copies of nodes and edges for a
 * GraphCopier and hears before and after each graph copy.
 */
public interface CopyFactory {

    Node2 copyNode(Graph targetGraph, Node2 sourceNode);

    Edge copyEdge(Graph targetGraph, Node2 newSource, Node2 newTarget, Edge sourceEdge);

    Graph createGraph();

    void preCopyGraphData(Graph sourceGraph, Graph targetGraph);

    /** The maps take each source node and edge to its copy. */
    void postCopyGraphData(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap);
}
