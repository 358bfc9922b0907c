/*
 * Tests FlagPropagator and OuterFaceLayouter over a planar Embedding. FlagPropagator keeps five
 * boolean edge maps in step when one edge is split into several, or several are merged into one,
 * for both each edge and its reverse dart. OuterFaceLayouter builds a separate graph for one face,
 * with labelled nodes, a spacing per edge and a counterpart link to the original edge where one
 * exists.
 */
package app.layout.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.layout.planar.Embedding;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ConstraintTest {

    /**
     * Returns one T or F per map for edge e, in map order.
     */
    private static String flags(DataMap[] f, Edge e) {
        String s = "";
        for (DataMap m : f) {
            s += m.getBool(e) ? "T" : "F";
        }
        return s;
    }

    @Test
    public void flagsFollowSplitAndMerge() {
        Graph g = new Graph();
        Node2 u = g.createNode();
        Node2 v = g.createNode();
        Edge e = g.createEdge(u, v);
        Embedding emb = new Embedding(g);
        Edge r = emb.getReverse(e);
        DataMap[] f = new DataMap[5];
        // e is true in maps 0, 2 and 4 and its reverse r in maps 1 and 3, so e reads TFTFT and r
        // reads FTFTF.
        for (int i = 0; i < 5; i++) {
            f[i] = g.createEdgeMap();
            f[i].setBool(e, i % 2 == 0);
            f[i].setBool(r, i % 2 == 1);
        }
        Edge a1 = g.createEdge(u, v);
        Edge a2 = g.createEdge(u, v);
        Edge c = g.createEdge(u, v);
        emb.update();
        FlagPropagator fp = new FlagPropagator(emb, f[0], f[1], f[2], f[3], f[4]);

        // After e is split into a1 and a2, a2 copies e's TFTFT; the reverse darts read FTTTF,
        // which differs from r's FTFTF only in map 2, so map 2 is set on the reverses as well.
        fp.propagateFlags(e, new Edge[] {a1, a2});
        assertEquals("TFTFT", flags(f, a2));
        assertEquals("FTTTF", flags(f, emb.getReverse(a1)));
        assertEquals("FTTTF", flags(f, emb.getReverse(a2)));
        // Merging a1 and a2 into c gives c and its reverse the same strings as a2 and its reverse.
        fp.propagateFlagsBack(new Edge[] {a1, a2}, c);
        assertEquals("TFTFT", flags(f, c));
        assertEquals("FTTTF", flags(f, emb.getReverse(c)));

        // This edge is added after update and is flagged only in map 2; after the split, a1's
        // reverse shows only map 2 and its other maps are cleared.
        Edge noReverse = g.createEdge(u, v);
        f[2].setBool(noReverse, true);
        fp.propagateFlags(noReverse, new Edge[] {a1});
        assertEquals("FFTFF", flags(f, emb.getReverse(a1)));
    }

    @Test
    public void layoutFaceBuildsRowsAndSupportEdges() {
        Graph g = new Graph();
        Node2 s = g.createNode();
        Node2 a = g.createNode();
        Node2 t = g.createNode();
        final Edge st = g.createEdge(s, t);
        Edge sa = g.createEdge(s, a);
        Edge at = g.createEdge(a, t);
        // The guard reports side 1 for st and 0 for every other dart.
        OuterFaceLayouter ofl = new OuterFaceLayouter(new Embedding(g), new Guard() {
            public int getSide(Edge dart) {
                return dart == st ? 1 : 0;
            }
        });
        DataMap marked = g.createEdgeMap();
        marked.setBool(sa, true);
        DataMap flagged = g.createEdgeMap();
        flagged.setBool(st, true);
        ofl.setMarked(marked);
        ofl.setFlagged(flagged);
        EdgeList faceEdges = new EdgeList();
        // layoutFace empties the face edge list, gives t level 2 and builds a six-node graph; each
        // edge is listed by source and target labels, its spacing, and the index of its original
        // edge if it has one.
        ofl.layoutFace(st, faceEdges);

        assertFalse(faceEdges.edges().ok());
        assertEquals(2, ofl.getLevel(t));
        assertEquals(6, ofl.getGraph().nodeCount());
        List<String> edges = new ArrayList<String>();
        for (EdgeCursor ec = ofl.getGraph().edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            Edge orig = ofl.getCounterpart(e);
            edges.add(ofl.getLabel(e.source()) + ">" + ofl.getLabel(e.target()) + " "
                    + ofl.getSpacing(e) + (orig == null ? "" : " " + orig.index()));
        }
        Collections.sort(edges);
        assertEquals("[0>1 0.0, 0>RO0 1.0 1, 1>RO1 10.0 2, LO0>0 100.0 0, LO0>LO1 0.0, "
                + "LO1>1 100.0 0, RO0>RO1 0.0]", edges.toString());
        // fillSpacing overwrites every edge's spacing, including edges that had 0, 1, 10 or 100.
        ofl.fillSpacing(5);
        for (EdgeCursor ec = ofl.getGraph().edges(); ec.ok(); ec.next()) {
            assertEquals(5, ofl.getSpacing(ec.edge()), 0);
        }
    }
}
