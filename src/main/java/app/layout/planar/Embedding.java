package app.layout.planar;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A planar embedding of a graph, read from the edge order around each node. Every edge is a dart,
 * and its reverse dart is a hidden edge of the graph with swapped ends. Clockwise around a node
 * come its out-edges in list order, then the reverse darts of its in-edges against list order:
 * out-edges lead up and in-edges come from below, both listed from left to right. Each face holds
 * the darts that have it on their left. The outer face is the one left of the first out-edge of
 * the first node without in-edges.
 */
public class Embedding {

    private final Graph graph;
    private final Map<Edge, Edge> reverse = new HashMap<Edge, Edge>();
    private final Map<Edge, Face> faceOf = new HashMap<Edge, Face>();
    private final List<Face> faces = new ArrayList<Face>();
    private Face outerFace;

    public Embedding(Graph graph) {
        this.graph = graph;
        update();
    }

    public Graph getGraph() {
        return graph;
    }

    /** The reverse dart, or null for an edge outside this embedding. */
    public Edge getReverse(Edge dart) {
        return reverse.get(dart);
    }

    /** The face left of the dart, or null. */
    public Face getFace(Edge dart) {
        return faceOf.get(dart);
    }

    public Face getOuterFace() {
        return outerFace;
    }

    /** All faces, the outer one included. */
    public FaceCursor faces() {
        final Face[] all = faces.toArray(new Face[0]);
        return new FaceCursor() {
            private int pos;

            public boolean ok() {
                return pos < all.length;
            }

            public void next() {
                pos++;
            }

            public Face face() {
                return all[pos];
            }
        };
    }

    public FaceMap createFaceMap() {
        return new HashFaceMap();
    }

    public void disposeFaceMap(FaceMap map) {
        if (map != null) {
            ((HashFaceMap) map).values.clear();
        }
    }

    /**
     * Traces the faces again from the current edge order. Visible edges without a reverse dart
     * get one.
     */
    public void update() {
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            if (!reverse.containsKey(e)) {
                Edge r = graph.createEdge(e.target(), e.source());
                graph.hide(r);
                reverse.put(e, r);
                reverse.put(r, e);
            }
        }
        Map<Edge, Edge> clockwiseNext = new HashMap<Edge, Edge>();
        List<Edge> darts = new ArrayList<Edge>();
        Node2[] nodes = graph.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            List<Edge> around = new ArrayList<Edge>();
            for (EdgeCursor ec = nodes[i].outEdges(); ec.ok(); ec.next()) {
                around.add(ec.edge());
            }
            int outCount = around.size();
            for (EdgeCursor ec = nodes[i].inEdges(); ec.ok(); ec.next()) {
                around.add(outCount, reverse.get(ec.edge()));
            }
            for (int k = 0; k < around.size(); k++) {
                clockwiseNext.put(around.get(k), around.get((k + 1) % around.size()));
            }
            darts.addAll(around);
        }
        faces.clear();
        faceOf.clear();
        for (Edge start : darts) {
            if (faceOf.containsKey(start)) {
                continue;
            }
            Face face = new Face();
            faces.add(face);
            for (Edge d = start; !faceOf.containsKey(d); d = clockwiseNext.get(reverse.get(d))) {
                face.add(d);
                faceOf.put(d, face);
            }
        }
        outerFace = faces.isEmpty() ? null : faces.get(0);
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].firstInEdge() == null && nodes[i].getFirstEdge() != null) {
                outerFace = faceOf.get(nodes[i].getFirstEdge());
                break;
            }
        }
    }

    /** Drops the darts and faces. */
    public void release() {
        reverse.clear();
        faceOf.clear();
        faces.clear();
        outerFace = null;
    }

    /* Face map kept in a hash map. */
    private static class HashFaceMap implements FaceMap {
        final Map<Face, Object> values = new HashMap<Face, Object>();

        public Object get(Face face) {
            return values.get(face);
        }

        public void set(Face face, Object value) {
            values.put(face, value);
        }

        public int getInt(Face face) {
            Object v = values.get(face);
            return v == null ? 0 : ((Integer) v).intValue();
        }

        public void setInt(Face face, int value) {
            values.put(face, Integer.valueOf(value));
        }
    }
}
