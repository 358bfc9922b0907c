/*
 * Tests TreeLayout through the RouterConfig driver on a root r, 40 wide, with three 30-wide
 * children a, b and c. The cases cover child rows and gaps, the root keeping its input centre, a
 * rotated Transform and compact placement. They also cover per-node layouts from LAYOUT_KEY, child
 * order from input x, transformPosition and target port sides from PortKeys.TARGET. getX and getY
 * read box lefts and tops, and right and bottom add the layout size.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.PortKeys;
import app.graph.PortMask;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.List;

import org.junit.Test;

public class TreeLayoutTest {

    private LayoutGraph g;
    private Node2 r, a, b, c;
    private Edge ra, rb, rc;

    /**
     * Rebuilds the graph; r, a, b and c are made in that order, so node gives them input centres x
     * 10, 20, 30 and 40 on y 0.
     */
    private void build() {
        g = new LayoutGraph();
        r = node(40);
        a = node(30);
        b = node(30);
        c = node(30);
        ra = g.createEdge(r, a);
        rb = g.createEdge(r, b);
        rc = g.createEdge(r, c);
    }

    private Node2 node(double width) {
        Node2 n = g.createNode();
        g.setSize(n, new Dimension(width, 20));
        g.setCenter(n, new Point(g.nodeCount() * 10, 0));
        return n;
    }

    private double right(Node2 n) {
        return g.getX(n) + g.getLayout(n).getWidth();
    }

    private double bottom(Node2 n) {
        return g.getY(n) + g.getLayout(n).getHeight();
    }

    @Test
    public void placesChildrenInTwoLevelsUnderTheParent() {
        build();
        RouterConfig cfg = new RouterConfig();
        cfg.setLayout(new TreeLayout());
        cfg.doLayout(g);

        // a and c sit 20 below r's bottom, and b drops into a second row 6.6 below the lower of
        // the two.
        assertEquals(bottom(r) + 20, g.getY(a), 1e-9);
        assertEquals(bottom(r) + 20, g.getY(c), 1e-9);
        assertEquals(Math.max(bottom(a), bottom(c)) + 6.6, g.getY(b), 1e-9);
        // b's edge runs down at b's centre, half the spacing right of a; c is as far right of it.
        double bx = g.getCenter(b).x;
        assertEquals(right(a) + 10, bx, 1e-9);
        assertEquals(bx + 10, g.getX(c), 1e-9);
        // r is centred over the span from a's left edge to c's right edge.
        assertEquals((g.getX(a) + right(c)) / 2, g.getCenter(r).x, 1e-9);
        // Each edge ends at its child's top middle, (0, -10) being half the height 20, and its
        // last bend sits at the child's centre x, so the final segment is vertical.
        for (Edge e : new Edge[] {ra, rb, rc}) {
            assertEquals(-10, g.getTargetPoint(e).y, 1e-9);
            assertEquals(0, g.getTargetPoint(e).x, 1e-9);
            Point last = g.getPath(e).points().get(g.getPath(e).points().size() - 1);
            assertEquals(g.getCenter(e.target()).x, last.x, 1e-9);
        }
        // The root keeps its place.
        assertEquals(10, g.getCenter(r).x, 1e-9);
        assertEquals(0, g.getCenter(r).y, 1e-9);
    }

    @Test
    public void rotatedTransformRotatesThePicture() {
        build();
        // Layout y runs to graph x, layout x to graph -y.
        RouterConfig cfg = new RouterConfig();
        // With the rotation, rows run rightwards: a and c start 20 right of r's right edge, b one
        // column further, and c, b, a go from top to bottom.
        cfg.setLayout(new TreeLayout(new Transform(0, 1, -1, 0)));
        cfg.doLayout(g);

        assertEquals(right(r) + 20, g.getX(a), 1e-9);
        assertEquals(right(r) + 20, g.getX(c), 1e-9);
        assertEquals(Math.max(right(a), right(c)) + 6.6, g.getX(b), 1e-9);
        assertTrue(g.getY(c) < g.getY(b) && g.getY(b) < g.getY(a));
        // ra ends at a's left middle, since -15 is half a's width 30.
        assertEquals(-15, g.getTargetPoint(ra).x, 1e-9);
    }

    @Test
    public void compactNodeSitsBesideItsChildren() {
        build();
        // With r flagged in COMPACT_KEY, r's right edge ends 20 left of a's left edge.
        NodeMap compact = g.createNodeMap();
        compact.setBool(r, true);
        g.setAttribute(RouterConfig.COMPACT_KEY, compact);
        new RouterConfig().doLayout(g);

        assertEquals(g.getX(a) - 20, right(r), 1e-9);
    }

    @Test
    public void perNodeStrategyAndChildOrder() {
        build();
        // c lies left of a in the input, so it comes first.
        g.setCenter(c, new Point(-100, 0));
        NodeMap layouts = g.createNodeMap();
        TreeLayout wide = new TreeLayout();
        // r's layout from LAYOUT_KEY has spacing 40, so c and b, now the first row, sit 40 below
        // r.
        wide.setSpacing(40);
        layouts.set(r, wide);
        g.setAttribute(RouterConfig.LAYOUT_KEY, layouts);
        new RouterConfig().doLayout(g);

        assertEquals(bottom(r) + 40, g.getY(c), 1e-9);
        assertEquals(bottom(r) + 40, g.getY(b), 1e-9);
        // Along x the order is c, a, b, following the input centres -100, 20 and 30.
        assertTrue(g.getX(c) < g.getX(a) && g.getX(a) < g.getX(b));
    }

    @Test
    public void transformPositionGoesIntoTheLayoutFrame() {
        // The default transform leaves (3,4) as it is, the quarter turn yields (-4,3), and null
        // passes through as null.
        Point p = BaseLayout.transformPosition(Transform.DEFAULT, new Point(3, 4));
        assertEquals(3, p.x, 0);
        assertEquals(4, p.y, 0);
        p = BaseLayout.transformPosition(new Transform(0, 1, -1, 0), new Point(3, 4));
        assertEquals(-4, p.x, 1e-9);
        assertEquals(3, p.y, 1e-9);
        assertEquals(null, BaseLayout.transformPosition(Transform.DEFAULT, null));
    }

    @Test
    public void inEdgeLeavesByItsPortSide() {
        build();
        DataMap targets = g.createEdgeMap();
        // With mask 8 on ra's target, the edge ends at a's left middle (-15, 0), and its last bend
        // lies 5 left of a at a's centre height, so it enters horizontally.
        targets.set(ra, PortMask.of((byte) 8));
        g.setAttribute(PortKeys.TARGET, targets);
        new RouterConfig().doLayout(g);

        assertEquals(-15, g.getTargetPoint(ra).x, 0);
        assertEquals(0, g.getTargetPoint(ra).y, 0);
        List<Point> path = g.getPath(ra).points();
        Point bend = path.get(path.size() - 1);
        assertEquals(g.getX(a) - 5, bend.x, 1e-9);
        assertEquals(g.getCenter(a).y, bend.y, 1e-9);
    }
}
