/*
 * Copies graphs that carry a GraphHierarchy and checks that the copy gets its own hierarchy, with
 * inner graphs, inter-edges, group flags and parents mapped onto the new nodes. The second test
 * also builds a hierarchy from GroupKeys node maps when the source has none, and expects no
 * hierarchy for a plain graph. Nodes are matched by their index in getNodes(), which the
 * assertions take to follow creation order.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.algo.GraphCopier;
import a.e.a.GraphHierarchy;
import a.layout.grouping.GroupKeys;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeMap;

import org.junit.Test;

public class GraphCopyTest {

    private final RealizerGraph src = new RealizerGraph();
    private final RealizerGraph tgt = new RealizerGraph();
    /**
     * The hierarchy is built over src here but is attached with setHierarchy only inside each
     * test.
     */
    private final GraphHierarchy hierarchy = new GraphHierarchy(src);

    @Test
    public void copyKeepsInnerGraphsAndInterEdges() {
        src.setHierarchy(hierarchy);
        Node2 x = src.createNode();
        Node2 f = src.createNode();
        Edge e = src.createEdge(x, f);
        Graph inner = hierarchy.createInnerGraph(f);
        Node2 a = inner.createNode();
        inner.createEdge(a, inner.createNode());
        // Edge e is drawn between the top-level nodes x and f, but its real target is a inside f's
        // inner graph, which makes it an inter-edge.
        hierarchy.setRealEndpoints(e, x, a);
        // This adds a second nesting level: a gets an inner graph with one node, which is checked
        // at the end of the test.
        hierarchy.createInnerGraph(a).createNode();

        new MappingDelegate(new DefaultCopyDelegate()).copy(src, tgt);

        // Copying must neither replace nor detach the source's own hierarchy.
        assertSame(hierarchy, src.getHierarchy());
        GraphHierarchy copied = tgt.getHierarchy();
        assertNotNull(copied);
        assertEquals(2, tgt.nodeCount());
        assertEquals(1, tgt.edgeCount());
        Node2 x2 = tgt.getNodes()[0];
        Node2 f2 = tgt.getNodes()[1];
        assertFalse(copied.hasInnerGraph(x2));
        Graph inner2 = copied.getInnerGraph(f2);
        assertEquals(2, inner2.nodeCount());
        assertEquals(1, inner2.edgeCount());
        Edge e2 = tgt.edges().edge();
        assertTrue(copied.isInterEdge(e2));
        assertSame(x2, copied.getRealSource(e2));
        // The real target maps to the copy of a, the first node of the copied inner graph.
        assertSame(inner2.getNodes()[0], copied.getRealTarget(e2));
        assertEquals(1, copied.getInnerGraph(inner2.getNodes()[0]).nodeCount());
    }

    @Test
    public void copyKeepsGroupsAndParents() {
        src.setHierarchy(hierarchy);
        Node2 n1 = src.createNode();
        Node2 n2 = src.createNode();
        src.createNode();
        hierarchy.makeGroup(n1);
        // n1 becomes a group containing n2, and the third node stays without a parent.
        hierarchy.setParent(n2, n1);

        new GraphCopier(new LayoutMapper()).copy(src, tgt);

        GraphHierarchy copied = tgt.getHierarchy();
        Node2[] n = tgt.getNodes();
        assertTrue(copied.getGroupProvider().getBool(n[0]));
        assertFalse(copied.getGroupProvider().getBool(n[1]));
        assertSame(n[0], copied.getParent(n[1]));
        assertNull(copied.getParent(n[2]));

        // The same structure is expressed only through GroupKeys node maps: g is flagged as a
        // group and c points to g by the id "g". The copier has to derive the target hierarchy
        // from these keys.
        RealizerGraph keys = new RealizerGraph();
        Node2 g = keys.createNode();
        Node2 c = keys.createNode();
        NodeMap groups = keys.createNodeMap();
        NodeMap ids = keys.createNodeMap();
        NodeMap parentIds = keys.createNodeMap();
        groups.setBool(g, true);
        ids.set(g, "g");
        ids.set(c, "c");
        parentIds.set(c, "g");
        keys.setAttribute(GroupKeys.GROUP, groups);
        keys.setAttribute(GroupKeys.NODE_ID, ids);
        keys.setAttribute(GroupKeys.PARENT_NODE_ID, parentIds);
        RealizerGraph keyCopy = new RealizerGraph();
        new GraphCopier(new LayoutMapper()).copy(keys, keyCopy);
        n = keyCopy.getNodes();
        assertTrue(keyCopy.getHierarchy().getGroupProvider().getBool(n[0]));
        assertSame(n[0], keyCopy.getHierarchy().getParent(n[1]));

        // With neither a hierarchy nor group keys, the copy gets no hierarchy at all.
        RealizerGraph plainCopy = new RealizerGraph();
        new GraphCopier(new LayoutMapper()).copy(new RealizerGraph(), plainCopy);
        assertNull(plainCopy.getHierarchy());
    }
}
