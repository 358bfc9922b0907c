/*
 * Small checks for helper records of the layout package: the order from TopologicalLayouter,
 * SortedPair equality, PortOffset's starting points and text form, and Bounds growing by a rotated
 * box.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import org.junit.Test;

public class RecordsTest {

    @Test
    public void topologicalOrderPutsSourcesFirst() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        g.createEdge(b, a);
        g.createEdge(c, b);
        // The chain is c→b→a, so c, the only node with no in-edge, comes first and b comes next.
        NodeCursor order = new TopologicalLayouter().order(g).nodes();
        assertEquals(c, order.node());
        order.next();
        assertEquals(b, order.node());
    }

    @Test
    public void sortedPairsIgnoreCursorOrder() {
        LayoutGraph g = new LayoutGraph();
        NodeList ab = new NodeList();
        NodeList ba = new NodeList();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        ab.add(a);
        ab.add(b);
        ba.add(b);
        ba.add(a);
        // Two pairs built from the same two nodes in opposite cursor order must be equal and have
        // the same hash code.
        SortedPair p = new SortedPair(ab.nodes(), ba.nodes(), "k");
        SortedPair q = new SortedPair(ba.nodes(), ab.nodes(), "k");
        assertEquals(p, q);
        assertEquals(p.hashCode(), q.hashCode());
    }

    @Test
    public void portOffsetStartsAtHalfTheNodeSize() {
        // The lambda gives every node the value 30, so the first point of both the source list and
        // the target list lies at x 15, half of it, with y 0.
        PortOffset offset = new PortOffset(new PortLayouter(n -> 30), new LayoutGraph().createNode());
        Point p = offset.source.points().get(0);
        assertEquals(15, p.x, 0);
        assertEquals(0, p.y, 0);
        assertEquals(15, offset.target.points().get(0).x, 0);
        offset.offset = 2.5;
        // toString prints only the offset field.
        assertEquals("offset=2.5", offset.toString());
    }

    @Test
    public void boundsIncludeRotated() {
        Bounds b = new Bounds(0, 0, 0, 0);
        // After the quarter-turned 10 by 4 box is included, the bounds run from x -4 to 0 and
        // reach y 10, so the box is rotated before it is added.
        b.includeRotated(new Transform(0, -1, 1, 0), new Bounds(0, 10, 0, 4));
        assertEquals(-4, b.getMinX(), 0);
        assertEquals(0, b.getMaxX(), 0);
        assertEquals(10, b.getMaxY(), 0);
    }
}
