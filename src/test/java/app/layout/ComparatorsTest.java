/*
 * Tests the edge comparators that order a node's children. ValueComparator compares target x,
 * AngleComparator compares the angle about a centre, and PortComparator compares a priority map
 * and then x. PositionComparator2 compares recorded left values, and each layout builds a
 * comparator from its Transform. Every test hangs target nodes off one shared root via edgeTo, so
 * the edges differ only by where their targets lie.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeMap;

import org.junit.Test;

public class ComparatorsTest {

    private final LayoutGraph g = new LayoutGraph();
    private final Node2 root = g.createNode();

    /**
     * Creates a new child of root centred at (x, y) and returns the edge from root to it.
     */
    private Edge edgeTo(double x, double y) {
        Node2 n = g.createNode();
        g.setCenter(n, new Point(x, y));
        return g.createEdge(root, n);
    }

    @Test
    public void valueComparesTargetXInHundredths() {
        ValueComparator c = new ValueComparator();
        // 10.5 and 10 differ by 50 hundredths, so the first edge sorts after the second; 10.004
        // and 10 both count as 1000 hundredths and compare equal.
        assertEquals(1, c.compare(edgeTo(10.5, 0), edgeTo(10, 0)));
        assertEquals(0, c.compare(edgeTo(10.004, 0), edgeTo(10, 0)));
    }

    @Test
    public void valueIsTransitiveForSmallSteps() {
        ValueComparator c = new ValueComparator();
        Edge a = edgeTo(0.001, 0);
        Edge b = edgeTo(0.009, 0);
        Edge d = edgeTo(0.015, 0);
        // Cut down to whole hundredths, 0.001 and 0.009 both become 0 and 0.015 becomes 1, so a
        // ties with b and both compare the same way against d.
        assertEquals(0, c.compare(a, b));
        assertEquals(c.compare(a, d), c.compare(b, d));
    }

    @Test
    public void angleOrdersDescendingFromTheRootAngle() {
        // The targets lie on the unit circle at 0.5 and 2.0 radians about the origin, and the edge
        // at the smaller angle is expected first.
        AngleComparator c = new AngleComparator(null, g, Point.ORIGIN, 1.0);
        Edge low = edgeTo(Math.cos(0.5), Math.sin(0.5));
        Edge high = edgeTo(Math.cos(2.0), Math.sin(2.0));
        assertEquals(-1, c.compare(low, high));
        assertEquals(1, c.compare(high, low));
    }

    @Test
    public void portOrdersByPriorityThenX() {
        // With no priority map attached, the target at x 50 sorts after the one at 0, and equal
        // positions tie even for distinct edges.
        PortComparator c = new PortComparator(new PortOrdering(Transform.DEFAULT));
        Edge a = edgeTo(50, 0);
        Edge b = edgeTo(0, 0);
        assertEquals(1, c.compare(a, b));
        assertEquals(0, c.compare(b, b));
        assertEquals(0, c.compare(b, edgeTo(0, 0)));
        NodeMap prio = g.createNodeMap();
        prio.setInt(a.target(), 1);
        prio.setInt(b.target(), 2);
        // Once PRIORITY_KEY holds a node map, a's priority 1 puts it before b's priority 2 despite
        // its larger x.
        g.setAttribute(PortOrdering.PRIORITY_KEY, prio);
        assertEquals(-1, c.compare(a, b));
    }

    @Test
    public void positionOrdersByLeftThenRank() {
        LayoutState state = new LayoutState();
        PositionComparator2 c = new PositionComparator2(state);
        Edge a = edgeTo(0, 0);
        Edge b = edgeTo(0, 0);
        // Left 5 sorts before left 7; when both lefts are 5 the result is still strict in both
        // directions, so a tie on left is not reported as 0.
        state.infoOf(a.target()).left = 5;
        state.infoOf(b.target()).left = 7;
        assertEquals(-1, c.compare(a, b));
        state.infoOf(b.target()).left = 5;
        assertEquals(-1, c.compare(a, b));
        assertEquals(1, c.compare(b, a));
    }

    @Test
    public void directionFollowsTheTransform() {
        Edge a = edgeTo(0, 10);
        Edge b = edgeTo(10, 0);
        // a targets (0,10) and b targets (10,0); default TreeLayout puts a first, default
        // ArrangementLayout puts b first, and the five-argument ArrangementLayout puts a first
        // again.
        assertEquals(-1, new TreeLayout().getComparator().compare(a, b));
        // Layout x runs to graph -y, so the lower node comes first.
        assertEquals(-1, new TreeLayout(new Transform(0, 1, -1, 0)).getComparator().compare(a, b));
        assertEquals(1, new ArrangementLayout().getComparator().compare(a, b));
        assertEquals(-1, new ArrangementLayout(true, 1, (byte) 1, 0, 0).getComparator().compare(a, b));
    }
}
