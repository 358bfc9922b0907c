package app.reflect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory directed graph. Nodes and edges are numbered densely in creation order; each node
 * keeps its out-edges and in-edges in ordered lists. Edges can be re-linked, reversed, moved and
 * hidden without disturbing the order of the other edges. Data providers can be stored on the
 * graph under a key.
 */
public class Graph {

    private final List<Node2> nodeList = new ArrayList<Node2>();
    private final List<Edge> edgeList = new ArrayList<Edge>();
    private final Map<Object, DataProvider> attributes = new HashMap<Object, DataProvider>();

    public Graph() {
    }

    /** Appends a new node; its index is the node count before the call. */
    public Node2 createNode() {
        Node2 n = new Node2(this, nodeList.size());
        nodeList.add(n);
        return n;
    }

    /** Appends a new edge to the source's out-list and the target's in-list. */
    public Edge createEdge(Node2 source, Node2 target) {
        Edge e = new Edge(edgeList.size(), source, target);
        edgeList.add(e);
        source.insertOut(e, null, 0);
        target.insertIn(e, null, 0);
        return e;
    }

    /** Removes the node and every edge at it, then numbers the rest densely again. */
    public void removeNode(Node2 n) {
        for (int i = edgeList.size() - 1; i >= 0; i--) {
            Edge e = edgeList.get(i);
            if (e.source == n || e.target == n) {
                unlink(e);
                edgeList.remove(i);
            }
        }
        nodeList.remove(n);
        for (int i = 0; i < nodeList.size(); i++) {
            nodeList.get(i).index = i;
        }
        for (int i = 0; i < edgeList.size(); i++) {
            edgeList.get(i).index = i;
        }
    }

    /** All nodes in index order. */
    public NodeCursor nodes() {
        return new ArrayCursor(nodeList.toArray());
    }

    /** The visible edges in index order. */
    public EdgeCursor edges() {
        List<Edge> visible = new ArrayList<Edge>(edgeList.size());
        for (Edge e : edgeList) {
            if (!e.hidden) {
                visible.add(e);
            }
        }
        return new ArrayCursor(visible.toArray());
    }

    public int nodeCount() {
        return nodeList.size();
    }

    /** The number of edges, hidden ones included. */
    public int edgeCount() {
        return edgeList.size();
    }

    /** A new array of the nodes in index order on every call. */
    public Node2[] getNodes() {
        return nodeList.toArray(new Node2[0]);
    }

    /** Takes the edge out of both node lists; it keeps its object and index. */
    public void hide(Edge e) {
        if (e.hidden) {
            return;
        }
        unlink(e);
        e.hidden = true;
    }

    /** Puts a hidden edge back at the end of both node lists. */
    public void unhide(Edge e) {
        if (!e.hidden) {
            return;
        }
        e.hidden = false;
        e.source.insertOut(e, null, 0);
        e.target.insertIn(e, null, 0);
    }

    /** Gives the edge new ends; it goes to the end of the new source's and target's lists. */
    public void changeEdge(Edge e, Node2 newSource, Node2 newTarget) {
        changeEdge(e, newSource, null, 0, newTarget, null, 0);
    }

    /**
     * Gives the edge new ends and places it next to sourceRef in the out-list and next to
     * targetRef in the in-list: after the reference for 0, before it for 1. A null reference, or
     * one not in that list, means the end for 0 and the front for 1.
     */
    public void changeEdge(Edge e, Node2 newSource, Edge sourceRef, int sourceDir,
                           Node2 newTarget, Edge targetRef, int targetDir) {
        unlink(e);
        e.source = newSource;
        e.target = newTarget;
        link(e, sourceRef, sourceDir, targetRef, targetDir);
    }

    /**
     * Places the edge next to the references as changeEdge does, keeping its ends; a null
     * reference, or one not in that list, means the end for 0 and for 1.
     */
    public void moveEdge(Edge e, Edge sourceRef, Edge targetRef, int sourceDir, int targetDir) {
        unlink(e);
        link(e, sourceRef, e.source.holdsOut(e, sourceRef) ? sourceDir : 0,
                targetRef, e.target.holdsIn(e, targetRef) ? targetDir : 0);
    }

    /** Swaps source and target; the edge goes to the end of its new lists. */
    public void reverseEdge(Edge e) {
        unlink(e);
        Node2 source = e.source;
        e.source = e.target;
        e.target = source;
        link(e, null, 0, null, 0);
    }

    /** Stable sort of every node's out-list by outOrder and in-list by inOrder. */
    public void sortEdges(Comparator outOrder, Comparator inOrder) {
        for (Node2 n : nodeList) {
            if (outOrder != null) {
                List<Edge> out = n.outList();
                out.sort(outOrder);
                n.setOutList(out);
            }
            if (inOrder != null) {
                List<Edge> in = n.inList();
                in.sort(inOrder);
                n.setInList(in);
            }
        }
    }

    public NodeMap createNodeMap() {
        return new ElementMap();
    }

    public void disposeNodeMap(NodeMap map) {
        ((ElementMap) map).clear();
    }

    public DataMap createEdgeMap() {
        return new ElementMap();
    }

    public void disposeEdgeMap(DataMap map) {
        ((ElementMap) map).clear();
    }

    /** The provider stored under key, or null. */
    public DataProvider getDataProvider(Object key) {
        return attributes.get(key);
    }

    public void setAttribute(Object key, DataProvider value) {
        attributes.put(key, value);
    }

    public void removeAttribute(Object key) {
        attributes.remove(key);
    }

    private void unlink(Edge e) {
        if (!e.hidden) {
            e.source.removeOut(e);
            e.target.removeIn(e);
        }
    }

    private void link(Edge e, Edge sourceRef, int sourceDir, Edge targetRef, int targetDir) {
        if (!e.hidden) {
            e.source.insertOut(e, sourceRef, sourceDir);
            e.target.insertIn(e, targetRef, targetDir);
        }
    }
}
