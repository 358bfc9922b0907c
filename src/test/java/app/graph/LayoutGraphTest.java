/*
 * Checks how LayoutGraph keeps a node's box, centre and corner in step, and how an edge keeps its
 * end points when it is reversed.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geometry.Dimension;
import app.geometry.Point;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.Node2;

import org.junit.Test;

public class LayoutGraphTest {

    @Test
    public void boxesKeepCentreAndCorner() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode();
        g.setSize(a, new Dimension(40, 30));
        // A 40 by 30 box centred at (10,20) has its corner at (10-20, 20-15) = (-10, 5).
        g.setCenter(a, new Point(10, 20));
        assertEquals(-10, g.getX(a), 0);
        assertEquals(5, g.getY(a), 0);
        assertEquals(40, g.getNodeWidth(a), 0);
        NodeLayout box = g.getLayout(a);
        // Resizing keeps the corner, so the new 20-wide box has its centre at -10+10 = 0.
        box.setSize(20, 10);
        assertEquals(-10, g.getX(a), 0);
        assertEquals(0, g.getCenter(a).getX(), 0);
        // Moving the corner to (0,0) puts the centre's y at half the height of 10, that is 5.
        box.setLocation(0, 0);
        assertEquals(5, g.getCenter(a).y, 0);
        assertSame(a.getGraph(), g);
    }

    @Test
    public void reverseKeepsEndPoints() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge e = g.createEdge(a, b);
        // A new edge starts with its source point at Point.ORIGIN and with no bends in its path.
        assertSame(Point.ORIGIN, g.getSourcePoint(e));
        assertTrue(g.getPath(e).points().isEmpty());
        g.setSourcePoint(e, new Point(1, 0));
        g.setTargetPoint(e, new Point(0, -2));
        // After reversal b is the source. The offsets set before, x=1 at the start and y=-2 at the
        // target, are still read back unchanged.
        g.reverseEdge(e);
        assertSame(b, e.source());
        assertEquals(1, g.getEdgeLayout(e).getStart().x, 0);
        assertEquals(-2, g.getTargetPoint(e).y, 0);
    }
}
