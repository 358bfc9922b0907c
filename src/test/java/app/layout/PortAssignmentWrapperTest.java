/*
 * Checks PortAssignmentWrapper on a node n that has one dummy d registered in the PortIndex. The
 * wrapper gives n a side-mode assignment, saves n's previous assignment in the saved map, and
 * leaves the end points written by that previous assignment on d's edges. The NodeHider records
 * which nodes are hidden.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeList;

import org.junit.Test;

public class PortAssignmentWrapperTest {

    @Test
    public void assignsTheNodeByDefaultThenJoinsTheEndsAtItsDummies() {
        final LayoutGraph g = new LayoutGraph();
        Node2 p = g.createNode();
        Node2 n = g.createNode();
        Node2 d = g.createNode();
        g.setSize(n, new Dimension(40, 20));
        Edge in = g.createEdge(p, n);
        Edge out = g.createEdge(n, g.createNode());
        Edge dIn1 = g.createEdge(p, d);
        Edge dIn2 = g.createEdge(g.createNode(), d);
        Edge dOut = g.createEdge(d, g.createNode());

        // This assignment writes (1,1) on the node's first in-edge target and (2,2) on its first
        // edge source, so its effect is easy to spot.
        PortAssignment other = new PortAssignment() {
            public void assignPorts(LayoutGraph graph, Node2 node) {
                graph.setTargetPoint(node.firstInEdge(), new Point(1, 1));
                graph.setSourcePoint(node.getFirstEdge(), new Point(2, 2));
            }
        };
        NodeHider hider = new NodeHider(g);
        PortIndex index = new PortIndex(hider);
        NodeList dummies = new NodeList();
        dummies.add(d);
        PortIndex.getDummyMap(index).put(n, dummies);
        DataMap saved = g.createNodeMap();
        DataMap assignments = g.createNodeMap();
        assignments.set(n, other);
        PortStep step = new PortStep(new PortContext(index), saved);

        new PortAssignmentWrapper(step, other, assignments).assignPorts(g, n);

        // n is 40 by 20, so ±10 is half its height: the in-edge ends at n's top middle and the
        // out-edge leaves its bottom middle, and n's entry is now a SidePortAssignment in mode 0.
        assertEquals(-10, g.getTargetPoint(in).y, 0);
        assertEquals(10, g.getSourcePoint(out).y, 0);
        assertSame(other, saved.get(n));
        assertEquals(0, ((SidePortAssignment) assignments.get(n)).getMode());
        // Both in-edges of d carry x 1, although the other assignment writes only a first in-edge,
        // and d's out-edge carries x 2.
        assertEquals(1, g.getTargetPoint(dIn2).x, 0);
        assertEquals(1, g.getTargetPoint(dIn1).x, 0);
        assertEquals(2, g.getSourcePoint(dOut).x, 0);
        // n ends up in the hider's hidden map while its dummy d does not.
        assertTrue(hider.hidden.containsKey(n));
        assertFalse(hider.hidden.containsKey(d));
    }
}
