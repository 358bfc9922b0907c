/*
 * Tests ArrangementLayout, which packs a root's children into cells and routes each edge along one
 * side of its child's cell. build makes a 40 by 20 root with three 100 by 30 children joined to
 * it. The first two tests run the layout through RouterConfig and read back the positions and edge
 * paths. The others call buildLayout for one child directly and check the rejected settings.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.Test;

public class ArrangementLayoutTest {

    private LayoutGraph g;
    private Node2 r;
    private Edge[] edges = new Edge[3];

    private void build() {
        g = new LayoutGraph();
        r = g.createNode();
        g.setSize(r, new Dimension(40, 20));
        for (int i = 0; i < 3; i++) {
            Node2 c = g.createNode();
            g.setSize(c, new Dimension(100, 30));
            // The children start only 10 apart, so they overlap until the layout packs them.
            g.setCenter(c, new Point(i * 10, 100));
            edges[i] = g.createEdge(r, c);
        }
    }

    @Test
    public void packsChildrenIntoCellsAndRoutesAlongTheirLeftSide() {
        build();
        RouterConfig cfg = new RouterConfig();
        cfg.setLayout(new ArrangementLayout());
        cfg.doLayout(g);

        Rectangle2D[] cells = new Rectangle2D[3];
        for (int i = 0; i < 3; i++) {
            Node2 c = edges[i].target();
            // A cell is the child's box grown by 20 on each side.
            cells[i] = new Rectangle2D.Double(g.getX(c) - 20, g.getY(c) - 20, 140, 70);
            List<Point> path = g.getPath(edges[i]).points();
            // Each edge path has two points with the same x, so it runs vertically along the
            // cell's left side.
            assertEquals(2, path.size());
            assertEquals(path.get(0).x, path.get(1).x, 0);
            assertEquals(cells[i].getX(), path.get(0).x, 1e-9);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 3; j++) {
                Rectangle2D overlap = cells[i].createIntersection(cells[j]);
                // Any two cells may touch but must not overlap with a positive area.
                assertFalse(overlap.getWidth() > 1e-9 && overlap.getHeight() > 1e-9);
            }
        }
    }

    @Test
    public void flippedLayoutRoutesAlongTheTopOfTheCells() {
        build();
        RouterConfig cfg = new RouterConfig();
        // This constructor form flips the layout, and its edges then run horizontally along the
        // top of the cells.
        cfg.setLayout(new ArrangementLayout(true, 1.0, ArrangementLayout.FILL_STYLE_2, 40, 40));
        cfg.doLayout(g);

        for (int i = 0; i < 3; i++) {
            List<Point> path = g.getPath(edges[i]).points();
            assertEquals(2, path.size());
            assertEquals(path.get(0).y, path.get(1).y, 0);
            // The route lies 20 above the child, on the top side of its cell.
            assertEquals(g.getY(edges[i].target()) - 20, path.get(0).y, 1e-9);
        }
    }

    @Test
    public void placesAChildAtItsParentPointForSidesZeroAndThree() {
        g = new LayoutGraph();
        r = g.createNode();
        Node2 c = g.createNode();
        Edge e = g.createEdge(r, c);
        g.setSize(c, new Dimension(20, 20));
        g.getLayout(c).setLocation(0, 80);
        // The edge ends at (100, 50).
        g.setTargetPoint(e, new Point(90, -40));
        NodeMap own = g.createNodeMap();
        KeySource shape = new KeySource(c, g.getLayout(c));
        own.set(c, shape);

        // For side 0 the connector takes x=100 from the edge end, with y=60.
        new ArrangementLayout().buildLayout(own, g.createNodeMap(), g, c, (byte) 0);
        assertEquals(100, shape.connectorX(), 0);
        assertEquals(60, shape.connectorY(), 0);

        // For side 3 the connector takes y=50 from the edge end, with x=-20.
        new ArrangementLayout().buildLayout(own, g.createNodeMap(), g, c, (byte) 3);
        assertEquals(-20, shape.connectorX(), 0);
        assertEquals(50, shape.connectorY(), 0);
    }

    @Test
    public void rejectsBadSettings() {
        ArrangementLayout layout = new ArrangementLayout();
        try {
            // A fill style of 7 must be rejected, with a message that names the value.
            layout.setFillStyle((byte) 7);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Unknown fill style: 7", ex.getMessage());
        }
        try {
            // A scale of 0 must also be rejected.
            layout.setScale(0);
            fail();
        } catch (IllegalArgumentException ex) {
            // expected
        }
    }
}
