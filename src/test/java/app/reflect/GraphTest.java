/*
 * Exercises Graph's linked structure on nodes a, b and c with edges a→b, a→c and b→c, rebuilt
 * before each test. It checks per-node edge order and stepping, relinking edges with changeEdge
 * and moveEdge, reversal, stable sorting, hiding, removal that keeps indices dense, and data map
 * defaults. The list helpers drain a cursor, so each cursor can be read only once.
 */
package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GraphTest {

    private Graph g;
    private Node2 a, b, c;
    private Edge e1, e2, e3;

    @Before
    public void setUp() {
        g = new Graph();
        a = g.createNode();
        b = g.createNode();
        c = g.createNode();
        e1 = g.createEdge(a, b);
        e2 = g.createEdge(a, c);
        e3 = g.createEdge(b, c);
    }

    private static List<Object> list(NodeCursor nc) {
        List<Object> l = new ArrayList<Object>();
        for (; nc.ok(); nc.next()) {
            l.add(nc.node());
        }
        return l;
    }

    private static List<Object> list(EdgeCursor ec) {
        List<Object> l = new ArrayList<Object>();
        for (; ec.ok(); ec.next()) {
            l.add(ec.edge());
        }
        return l;
    }

    private static List<Object> of(Object... o) {
        return java.util.Arrays.asList(o);
    }

    @Test
    public void walkKeepsCreationOrder() {
        assertEquals(2, c.index());
        assertEquals(2, e3.index());
        // next and previous step through the source's out-edges here: a has e1 then e2, so e2 has
        // no next even though e3 exists. prevInEdge does the same for the target's in-edges, where
        // c has e2 then e3.
        assertSame(e2, e1.next());
        assertNull(e2.next());
        assertSame(e1, e2.previous());
        assertSame(e2, e3.prevInEdge());
        assertEquals(2, b.degree());
        assertEquals(2, c.inDegree());
        assertSame(e1, b.getEdge(a));
        assertNull(a.getEdge(a));
        assertEquals(of(b, c), list(a.successors()));
        assertEquals(of(a, b), list(c.predecessors()));
        // b lists its out-edge e3 before its in-edge e1.
        assertEquals(of(e3, e1), list(b.edges()));
        NodeCursor nc = g.nodes();
        // Reading node() twice returns the same node, so only next() moves the cursor.
        assertSame(nc.node(), nc.node());
        assertEquals(of(a, b, c), list(nc));
        Node2[] first = g.getNodes();
        // Each call to getNodes returns a new array with the same contents.
        assertNotSame(first, g.getNodes());
        assertArrayEquals(first, g.getNodes());
    }

    @Test
    public void changeEdgeKeepsOtherEdgesInPlace() {
        Node2 l = g.createNode();
        Node2 r = g.createNode();
        g.changeEdge(e1, l, b);
        g.changeEdge(e2, r, c);
        Edge toL = g.createEdge(a, l);
        Edge toR = g.createEdge(a, r);
        // Once e1 and e2 are moved onto l and r, a keeps only the edges created afterwards.
        assertEquals(of(toL, toR), list(a.outEdges()));
        assertSame(e1, l.getFirstEdge());
        // Changing only e2's source still relinks it, and it comes back after e3 in c's in-edges.
        assertEquals(of(e3, e2), list(c.inEdges()));
        g.changeEdge(e1, a, b);
        g.removeNode(l);
        g.changeEdge(e2, a, c);
        g.removeNode(r);
        // Moving e1 and e2 back appends them in that order, after toL and toR are removed along
        // with l and r. e1 keeps graph index 0 throughout.
        assertEquals(of(e1, e2), list(a.outEdges()));
        assertEquals(3, g.nodeCount());
        assertEquals(0, e1.index());

        // placed next to a reference: 0 = after, 1 = before, null = end or front
        Node2 d = g.createNode();
        g.changeEdge(e1, d, d.lastOutEdge(), 0, b, e1.prevInEdge(), 1);
        g.changeEdge(e2, d, d.lastOutEdge(), 0, c, null, 0);
        g.changeEdge(e3, d, e2, 1, c, e3, 0);
        // Into the empty d, e1 comes first, e2 goes after the last out-edge e1, and e3 goes before
        // e2, giving e1, e3, e2.
        assertEquals(of(e1, e3, e2), list(d.outEdges()));
        assertEquals(of(e2, e3), list(c.inEdges()));
        // moveEdge places e2 before e1 in d's out-edges.
        g.moveEdge(e2, e1, null, 1, 1);
        assertEquals(of(e2, e1, e3), list(d.outEdges()));
        assertEquals(of(e3, e2), list(c.inEdges()));
    }

    @Test
    public void reverseAndSortKeepOrder() {
        g.reverseEdge(e1);
        assertSame(b, e1.source());
        assertSame(a, e1.target());
        // Reversal keeps e1's index, and e1 is appended to b's out-edges after e3.
        assertEquals(0, e1.index());
        assertEquals(1, a.getChildCount());
        assertEquals(of(e3, e1), list(b.outEdges()));
        Edge e4 = g.createEdge(b, a);
        g.sortEdges(new java.util.Comparator<Edge>() {
            public int compare(Edge x, Edge y) {
                return x.target().index() - y.target().index();
            }
        }, null);
        // Sorting by target index puts e1 and e4 (both to a, index 0) before e3 (to c, index 2).
        // e1 stays ahead of e4, so equal keys keep their order.
        assertEquals(of(e1, e4, e3), list(b.outEdges()));
    }

    @Test
    public void hiddenEdgesAreSkippedUntilUnhidden() {
        g.hide(e1);
        // A hidden edge drops out of the edge cursor, a's children and b's predecessors, but still
        // counts in edgeCount.
        assertEquals(of(e2, e3), list(g.edges()));
        assertEquals(1, a.getChildCount());
        assertFalse(b.predecessors().ok());
        assertEquals(3, g.edgeCount());
        g.unhide(e1);
        assertEquals(of(e1, e2, e3), list(g.edges()));
        // After unhiding, e1 is back first graph-wide with index 0, but it now follows e2 in a's
        // out-edges.
        assertEquals(of(e2, e1), list(a.outEdges()));
        assertEquals(0, e1.index());
    }

    @Test
    public void removeNodeKeepsIndicesDense() {
        // Removing a removes e1 and e2 and shifts b, c and e3 down to fill the freed indices.
        g.removeNode(a);
        assertEquals(0, b.index());
        assertEquals(1, c.index());
        assertEquals(1, g.edgeCount());
        assertEquals(0, e3.index());
        assertEquals(1, c.inDegree());
        assertFalse(g.nodes().node() == a);
    }

    @Test
    public void mapsGiveDefaultsForUnsetAndNullKeys() {
        DataMap m = g.createEdgeMap();
        assertFalse(m.getBool(e1));
        m.setBool(e1, true);
        assertTrue(m.getBool(e1));
        // A write with a null key has no effect, and reading with a null key gives the default
        // false.
        m.setBool(null, true);
        assertFalse(m.getBool(null));
        assertEquals(0, m.getInt(e2));
        assertEquals(0.0, m.getDouble(e2), 0.0);
        assertNull(m.get(e2));
        NodeMap nm = g.createNodeMap();
        nm.setInt(a, 5);
        assertEquals(Integer.valueOf(5), nm.get(a));
        // A map stored as an attribute is returned as the data provider under the same key.
        g.setAttribute("index", nm);
        assertSame(nm, g.getDataProvider("index"));
        g.removeAttribute("index");
        assertNull(g.getDataProvider("index"));
    }
}
