package a.e.a;

import a.util.DataProviders;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for the view framework's graph hierarchy: the inner graphs nested in the nodes of a
 * root graph, to any depth, the inter-edges that stand for edges into inner graphs, and the group
 * nodes and parent links of the nodes. A node is its own id.
 */
public class GraphHierarchy {

    private static final Map OWNERS = new WeakHashMap();

    private final Map innerGraphs = new HashMap();
    private final Map realEnds = new HashMap();
    private final NodeMap groups;
    private final NodeMap parents;

    public GraphHierarchy(Graph root) {
        groups = root.createNodeMap();
        parents = root.createNodeMap();
        OWNERS.put(root, this);
    }

    /** The hierarchy that the root or inner graph belongs to, or null. */
    public static GraphHierarchy forGraph(Graph graph) {
        return (GraphHierarchy) OWNERS.get(graph);
    }

    public boolean hasInnerGraph(Node2 node) {
        return innerGraphs.containsKey(node);
    }

    /** The inner graph of the node, or null. */
    public Graph getInnerGraph(Node2 node) {
        return (Graph) innerGraphs.get(node);
    }

    /** Gives the node a new, empty inner graph that belongs to this hierarchy. */
    public Graph createInnerGraph(Node2 node) {
        Graph inner = new Graph();
        innerGraphs.put(node, inner);
        OWNERS.put(inner, this);
        return inner;
    }

    /** True once real endpoints were set for the edge. */
    public boolean isInterEdge(Edge edge) {
        return realEnds.containsKey(edge);
    }

    public Node2 getRealSource(Edge edge) {
        Node2[] ends = (Node2[]) realEnds.get(edge);
        return ends == null ? edge.source() : ends[0];
    }

    public Node2 getRealTarget(Edge edge) {
        Node2[] ends = (Node2[]) realEnds.get(edge);
        return ends == null ? edge.target() : ends[1];
    }

    /** Makes the edge an inter-edge whose real ends may lie in inner graphs. */
    public void setRealEndpoints(Edge edge, Node2 source, Node2 target) {
        realEnds.put(edge, new Node2[] {source, target});
    }

    /** getBool(node) tells whether the node is a group. */
    public DataProvider getGroupProvider() {
        return groups;
    }

    /** get(node) is the node's id. */
    public DataProvider getIdProvider() {
        return DataProviders.identity();
    }

    /** get(node) is the id of the node's parent, or null. */
    public DataProvider getParentIdProvider() {
        return parents;
    }

    public void makeGroup(Node2 node) {
        groups.setBool(node, true);
    }

    public void setParent(Node2 node, Node2 parent) {
        parents.set(node, parent);
    }

    /** The parent of the node, or null at the top. */
    public Node2 getParent(Node2 node) {
        return (Node2) parents.get(node);
    }
}
