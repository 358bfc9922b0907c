/*
 * Tests the Alignment modes that place a parent span over its child spans. The span helper makes a
 * 10-high node at a given left x and width and wraps it with its layout. In the median test, the
 * root is centred over the child nodes in both a normal and a mirrored frame. The last test runs
 * MEDIAN through TreeLayout and RouterConfig and reads the result from the graph.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AlignmentTest {

    private final LayoutGraph g = new LayoutGraph();

    /**
     * Creates a node width wide and 10 high with its left side at x, and wraps it in a span with
     * the default transform.
     */
    private Span span(double x, double width) {
        Node2 n = g.createNode();
        g.setSize(n, new Dimension(width, 10));
        g.getLayout(n).setLocation(x, 0);
        return new Span(Transform.DEFAULT, new KeySource(n, g.getLayout(n)));
    }

    private List spans(Span... spans) {
        List list = new ArrayList();
        for (Span s : spans) {
            list.add(s);
        }
        return list;
    }

    @Test
    public void centreMovesTheRootOverTheMiddleOfTheChildren() {
        Span root = span(10, 40);
        // The children cover 80..120, with its middle at 100, so the 40-wide root moves to
        // 80..120.
        Alignment.DEFAULT.align(root, spans(span(80, 10), span(110, 10)), 10);
        assertEquals(80, root.getBounds().getMinX(), 1e-9);
        assertEquals(120, root.getBounds().getMaxX(), 1e-9);
    }

    @Test
    public void leftPutsTheRootGapLeftOfTheChildren() {
        Span root = span(10, 50);
        // COMPACT puts the root's right side one gap of 20 before the child at 200, so the 50-wide
        // root runs from 130 to 180.
        Alignment.COMPACT.align(root, spans(span(200, 30)), 20);
        assertEquals(130, root.getBounds().getMinX(), 1e-9);
        assertEquals(180, root.getBounds().getMaxX(), 1e-9);
    }

    @Test
    public void medianCentresOnTheChildNodesInTheLayoutFrame() {
        Span root = span(10, 50);
        Node2 n = root.toKeySource().node();
        Node2 c1 = g.createNode();
        Node2 c2 = g.createNode();
        g.createEdge(n, c1);
        g.createEdge(n, c2);
        g.setSize(c1, new Dimension(20, 10));
        g.setSize(c2, new Dimension(30, 10));
        // c1 covers 0..20 and c2, centred at 55, covers 40..70. Their middle is 35, so the 50-wide
        // root starts at 10.
        g.setCenter(c2, new Point(55, 5));
        Alignment.MEDIAN.align(root, spans(), 10);
        assertEquals(10, root.getBounds().getMinX(), 1e-9);

        // Mirrored frame: the children cover -70..0.
        g.getLayout(n).setLocation(10, 0);
        // The transform mirrors x. The children then cover -70..0 with its middle at -35, so the
        // root starts at -60.
        Span mirrored = new Span(new Transform(-1, 0, 0, 1), new KeySource(n, g.getLayout(n)));
        Alignment.MEDIAN.align(mirrored, spans(), 10);
        assertEquals(-60, mirrored.getBounds().getMinX(), 1e-9);
    }

    @Test
    public void medianUnderTheDriverReadsThePlacedChildren() {
        Node2 r = g.createNode();
        g.setSize(r, new Dimension(40, 20));
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.setSize(a, new Dimension(30, 20));
        g.setSize(b, new Dimension(50, 20));
        g.setCenter(a, new Point(500, 500));
        g.setCenter(b, new Point(600, 500));
        g.createEdge(r, a);
        g.createEdge(r, b);
        TreeLayout layout = new TreeLayout();
        layout.setMode(Alignment.MEDIAN);
        RouterConfig cfg = new RouterConfig();
        cfg.setLayout(layout);
        cfg.doLayout(g);

        double left = g.getX(a);
        double right = g.getX(b) + 50;
        // The root's centre must lie halfway between a's left side and b's right side.
        assertEquals((left + right) / 2, g.getCenter(r).x, 1e-9);
    }
}
