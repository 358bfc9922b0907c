package a.algo;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the graph framework's graph copier: copies the nodes and edges of one graph into
 * another through a CopyFactory. A copy may start another one from inside the factory.
 */
public class GraphCopier {

    private CopyFactory factory;

    public GraphCopier(CopyFactory factory) {
        this.factory = factory;
    }

    public CopyFactory getCopyFactory() {
        return factory;
    }

    public void setCopyFactory(CopyFactory factory) {
        this.factory = factory;
    }

    /**
     * Copies every node, then every edge whose two ends were copied, between the factory's
     * preCopyGraphData and postCopyGraphData.
     */
    public void copy(Graph sourceGraph, Graph targetGraph) {
        final CopyFactory f = factory;
        final Map nodeMap = new HashMap();
        final Map edgeMap = new HashMap();
        f.preCopyGraphData(sourceGraph, targetGraph);
        for (NodeCursor nc = sourceGraph.nodes(); nc.ok(); nc.next()) {
            Node2 copy = f.copyNode(targetGraph, nc.node());
            if (copy != null) {
                nodeMap.put(nc.node(), copy);
            }
        }
        for (EdgeCursor ec = sourceGraph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            Node2 s = (Node2) nodeMap.get(e.source());
            Node2 t = (Node2) nodeMap.get(e.target());
            if (s != null && t != null) {
                Edge copy = f.copyEdge(targetGraph, s, t, e);
                if (copy != null) {
                    edgeMap.put(e, copy);
                }
            }
        }
        f.postCopyGraphData(sourceGraph, targetGraph, nodeMap, edgeMap);
    }
}
