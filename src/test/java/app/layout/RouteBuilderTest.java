/*
 * Checks RouteBuilder set as the layout of a middle node a. After the driver runs, a's own child x
 * stays where it was. Only the edge from the parent r into a gets a route, ending at the port side
 * that its target mask 2 asks for.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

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

public class RouteBuilderTest {

    @Test
    public void drawsOnlyTheParentConnector() {
        LayoutGraph g = new LayoutGraph();
        Node2 r = g.createNode();
        Node2 a = g.createNode();
        Node2 x = g.createNode();
        // The three nodes are 20 by 20 with centres at 50 times their index on both axes, so x
        // starts at (100, 100).
        for (Node2 n : new Node2[] {r, a, x}) {
            g.setSize(n, new Dimension(20, 20));
            g.setCenter(n, new Point(n.index() * 50, n.index() * 50));
        }
        Edge ra = g.createEdge(r, a);
        g.createEdge(a, x);
        DataMap targets = g.createEdgeMap();
        targets.set(ra, PortMask.of((byte) 2));
        g.setAttribute(PortKeys.TARGET, targets);
        NodeMap layouts = g.createNodeMap();
        layouts.set(a, new RouteBuilder());
        g.setAttribute(RouterConfig.LAYOUT_KEY, layouts);
        new RouterConfig().doLayout(g);

        // x is left where it was.
        assertEquals(new Point(100, 100).x, g.getCenter(x).x, 0);
        assertEquals(100, g.getCenter(x).y, 0);
        // The edge leaves the bottom of a, runs round its east side and arrives from the north.
        assertEquals(10, g.getTargetPoint(ra).y, 0);
        Point c = g.getCenter(a);
        List<Point> path = g.getPath(ra).points();
        int n = path.size();
        // The last three bends lie 15 from a's centre, half its size 10 plus 5: first beside the
        // top-right corner, then the bottom-right corner, then straight below the centre above the
        // target point at y + 10.
        assertEquals(c.x + 15, path.get(n - 3).x, 1e-9);
        assertEquals(c.y - 15, path.get(n - 3).y, 1e-9);
        assertEquals(c.x + 15, path.get(n - 2).x, 1e-9);
        assertEquals(c.y + 15, path.get(n - 2).y, 1e-9);
        assertEquals(c.x, path.get(n - 1).x, 1e-9);
        assertEquals(c.y + 15, path.get(n - 1).y, 1e-9);
    }
}
