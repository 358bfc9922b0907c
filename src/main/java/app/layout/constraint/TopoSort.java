package app.layout.constraint;

import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeList;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Topological order of a graph over its visible edges.
 */
final class TopoSort {

    private TopoSort() {
    }

    /**
     * All nodes, each after the sources of its visible in-edges. Nodes on a cycle, which have no
     * such place, come last in index order.
     */
    static NodeList sort(Graph graph, LevelVisitor visitor) {
        Node2[] nodes = graph.getNodes();
        int[] waiting = new int[nodes.length];
        Deque<Node2> ready = new ArrayDeque<Node2>();
        for (int i = 0; i < nodes.length; i++) {
            waiting[i] = nodes[i].inDegree();
            if (waiting[i] == 0) {
                ready.add(nodes[i]);
            }
        }
        NodeList result = new NodeList();
        boolean[] placed = new boolean[nodes.length];
        while (!ready.isEmpty()) {
            Node2 n = ready.poll();
            result.add(n);
            placed[n.index()] = true;
            for (EdgeCursor ec = n.outEdges(); ec.ok(); ec.next()) {
                if (--waiting[ec.edge().target().index()] == 0) {
                    ready.add(ec.edge().target());
                }
            }
        }
        for (int i = 0; i < nodes.length; i++) {
            if (!placed[i]) {
                result.add(nodes[i]);
            }
        }
        return result;
    }
}
