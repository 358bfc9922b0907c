/*
 * Checks that BranchLayout hands out a BranchRouter for a node, and that running it under
 * RouterConfig stacks a two-level tree with each node's children in one row.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;

import org.junit.Test;

public class BranchLayoutTest {

    @Test
    public void routerPutsTheChildSubtreesInARow() {
        LayoutGraph g = new LayoutGraph();
        // There are five 30 by 20 nodes with centres 10 apart on y 0; n0 has children n1 and n2,
        // and n1 has n3 and n4.
        Node2[] n = new Node2[5];
        for (int i = 0; i < 5; i++) {
            n[i] = g.createNode();
            g.setSize(n[i], new Dimension(30, 20));
            g.setCenter(n[i], new Point(i * 10, 0));
        }
        Edge e1 = g.createEdge(n[0], n[1]);
        g.createEdge(n[0], n[2]);
        g.createEdge(n[1], n[3]);
        g.createEdge(n[1], n[4]);
        BranchLayout layout = new BranchLayout();
        assertTrue(layout.createRouter(new RouterConfig(), g, n[0]) instanceof BranchRouter);
        RouterConfig cfg = new RouterConfig();
        cfg.setLayout(layout);
        cfg.doLayout(g);

        // Row below n0: n1's subtree (n3, n4 under n1) then n2, 20 apart, centred under n0.
        assertEquals(30, g.getY(n[1]), 0);
        // The y values are box tops: n0 spans -10 to 10, so its row starts at 10 + 20 = 30, and
        // n1's children start at 30 + 20 + 20 = 70.
        assertEquals(30, g.getY(n[2]), 0);
        assertEquals(70, g.getY(n[3]), 0);
        // Each step of 50 is the width 30 plus the gap of 20, so the row reads n3, n4, n2 from
        // left to right.
        assertEquals(g.getX(n[3]) + 50, g.getX(n[4]), 0);
        assertEquals(g.getX(n[4]) + 50, g.getX(n[2]), 0);
        assertEquals(g.getCenter(n[0]).x, (g.getX(n[3]) + g.getX(n[2]) + 30) / 2, 1e-9);
        assertEquals((g.getX(n[3]) + g.getX(n[4]) + 30) / 2, g.getCenter(n[1]).x, 1e-9);
        // Straight edges onto the child's top.
        assertEquals(0, g.getPath(e1).points().size());
        // The target point is relative to n1's centre, and -10 is half its height of 20.
        assertEquals(-10, g.getTargetPoint(e1).y, 0);
    }
}
