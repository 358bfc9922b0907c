/*
 * Tests the passes that reshape a tree around layout. They group a node's out-edges by port key
 * behind dummy nodes, split children between two layouts with CompositeStrategy, and order grouped
 * edges with Kind. Layouts are chosen per node through RouterConfig.LAYOUT_KEY. Tests inspect the
 * intermediate graph from an overridden buildLayout and then check the graph restored afterwards.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.PortKeys;
import app.graph.PortMask;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.List;

import org.junit.Test;

public class RestructuringTest {

    private final LayoutGraph g = new LayoutGraph();

    /**
     * Adds a 30 by 20 node centred at (x, 0), so the x values give the children a left-to-right
     * input order.
     */
    private Node2 node(double x) {
        Node2 n = g.createNode();
        g.setSize(n, new Dimension(30, 20));
        g.setCenter(n, new Point(x, 0));
        return n;
    }

    @Test
    public void subtreePlacerGroupsEdgesByPortAndRestoresThem() {
        final Node2 r = node(0);
        final Edge e1 = g.createEdge(r, node(10));
        final Edge e2 = g.createEdge(r, node(20));
        final Edge e3 = g.createEdge(r, node(30));
        DataMap groups = g.createEdgeMap();
        groups.set(e1, "A");
        groups.set(e2, "A");
        groups.set(e3, "B");
        // e1 and e2 share port group A and e3 is alone in group B; e1 also gets a source port mask
        // of 2.
        g.setAttribute(PortKeys.PORT, groups);
        DataMap sources = g.createEdgeMap();
        sources.set(e1, PortMask.of((byte) 2));
        g.setAttribute(PortKeys.SOURCE, sources);
        final int[] seen = new int[4];
        // buildLayout is overridden so that, when it reaches r, it records how the graph looks
        // with the group dummies in place.
        TreeLayout core = new TreeLayout() {
            public KeySource buildLayout(DataProvider own, DataProvider shapes, LayoutGraph graph,
                    Node2 node, byte side) {
                if (node == r) {
                    Node2 dummyA = r.getFirstEdge().target();
                    seen[0] = r.getChildCount();
                    seen[1] = dummyA.getChildCount();
                    seen[2] = dummyA.getFirstEdge() == e1 && e1.next() == e2 ? 1 : 0;
                    seen[3] = PortMask.forSource(graph, r.getFirstEdge()).getSide();
                }
                return super.buildLayout(own, shapes, graph, node, side);
            }
        };
        NodeMap layouts = g.createNodeMap();
        layouts.set(r, new LayoutDelegate(core));
        g.setAttribute(RouterConfig.LAYOUT_KEY, layouts);
        new RouterConfig().doLayout(g);

        // r has two children, one dummy per group; the A dummy holds e1 followed by e2; and r's
        // first out-edge carries source side 2, taken from e1's mask.
        assertArrayEquals(new int[] {2, 2, 1, 2}, seen);
        // Afterwards only r and its three children remain, and r's edges are back in their first
        // order.
        assertEquals(4, g.nodeCount());
        assertSame(e1, r.getFirstEdge());
        assertSame(e2, e1.next());
        assertSame(e3, e2.next());
        // The group's dummy lay 20.5 above the child and is a bend of the restored edge.
        List<Point> path = g.getPath(e1).points();
        assertEquals(g.getY(e1.target()) - 20.5, path.get(3).y, 1e-9);
        // e1 still leaves r 10 below its centre, half of r's height 20.
        assertEquals(10, g.getSourcePoint(e1).y, 0);
    }

    @Test
    public void subtreePlacerMovesTheSourcePointAndKeepsTheTargetPoint() {
        final Node2 r = node(0);
        final Edge e = g.createEdge(r, node(10));
        g.setSourcePoint(e, new Point(0, 10));
        g.setTargetPoint(e, new Point(5, -10));
        // seen holds e's source y and target x at the moment the layout reaches e's target.
        final double[] seen = new double[2];
        RouterConfig cfg = new RouterConfig();
        cfg.setLayout(new TreeLayout() {
            public KeySource buildLayout(DataProvider own, DataProvider shapes, LayoutGraph graph,
                    Node2 node, byte side) {
                if (node == e.target()) {
                    seen[0] = graph.getSourcePoint(e).y;
                    seen[1] = graph.getTargetPoint(e).x;
                }
                return super.buildLayout(own, shapes, graph, node, side);
            }
        });
        // r is given its own delegated TreeLayout, while its child falls to the overriding layout
        // set on cfg.
        NodeMap layouts = g.createNodeMap();
        layouts.set(r, new LayoutDelegate(new TreeLayout()));
        g.setAttribute(RouterConfig.LAYOUT_KEY, layouts);
        cfg.doLayout(g);
        // While the edge hangs at the dummy, it starts at the dummy's centre and keeps its end.
        assertArrayEquals(new double[] {0, 5}, seen, 0);
    }

    @Test
    public void routingPassSplitsChildrenBetweenTwoDummies() {
        Node2 n = node(0);
        Node2 c1 = node(10);
        Node2 c2 = node(20);
        g.createEdge(n, c1);
        g.createEdge(n, c2);
        TreeLayout left = new TreeLayout();
        TreeLayout right = new TreeLayout();
        CompositeStrategy composite = new CompositeStrategy(Transform.DEFAULT, left, right);
        // The router comes straight from the strategy instead of the driver, so route and finish
        // can be called by hand.
        Router pass = composite.createRouter(new RouterConfig(), g, n);
        NodeMap layouts = g.createNodeMap();
        NodeMap before = g.createNodeMap();
        before.setInt(n, 7);

        // route puts a new parent between n and each child, both under n: l takes the left layout
        // and starts at n's x, and r takes the right layout and copies n's before value 7.
        pass.route(layouts, before, g.createNodeMap());
        Node2 l = c1.firstInEdge().source();
        Node2 r = c2.firstInEdge().source();
        assertNotSame(n, l);
        assertSame(n, l.firstInEdge().source());
        assertSame(n, r.firstInEdge().source());
        assertSame(left, layouts.get(l));
        assertSame(right, layouts.get(r));
        assertEquals(7, before.getInt(r));
        assertEquals(g.getX(n), g.getX(l), 0);

        // finish removes both inserted parents, leaving three nodes and direct edges from n to c1
        // and c2.
        pass.finish();
        assertEquals(3, g.nodeCount());
        assertSame(n, c1.firstInEdge().source());
        assertSame(n, c2.firstInEdge().source());
    }

    @Test
    public void compositeStrategyRunsUnderTheDriver() {
        Node2 n = node(0);
        Node2 c1 = node(10);
        Node2 c2 = node(20);
        g.createEdge(n, c1);
        g.createEdge(n, c2);
        NodeMap layouts = g.createNodeMap();
        // The strategy is set as n's layout, so RouterConfig creates and runs its router itself.
        layouts.set(n, new CompositeStrategy(Transform.DEFAULT, new TreeLayout(), new TreeLayout()));
        g.setAttribute(RouterConfig.LAYOUT_KEY, layouts);
        new RouterConfig().doLayout(g);

        // No inserted node survives, and n keeps both of its children.
        assertEquals(3, g.nodeCount());
        assertEquals(2, n.getChildCount());
        // Each part is a one-child tree under the node's box.
        assertEquals(g.getCenter(n).x, g.getCenter(c1).x, 1e-9);
        // c2's top lies 40 below n's top, which is n's height 20 plus 20.
        assertEquals(g.getY(n) + 40, g.getY(c2), 1e-9);
    }

    @Test
    public void groupsGatherEdgesWithEqualKeysAndKeepUnkeyedOnesApart() {
        Node2 r = node(0);
        Edge a1 = g.createEdge(r, node(10));
        Edge n1 = g.createEdge(r, node(20));
        Edge b1 = g.createEdge(r, node(30));
        Edge a2 = g.createEdge(r, node(40));
        Edge n2 = g.createEdge(r, node(50));
        DataMap groups = g.createEdgeMap();
        groups.set(a1, "A");
        groups.set(a2, "A");
        groups.set(b1, "B");
        // Edges with the same key come together at the place of the group's first edge, while
        // unkeyed edges keep their own places: a1, a2, n1, b1, n2.
        EdgeCursor c = Kind.outEdges(r, groups);
        for (Edge e : new Edge[] {a1, a2, n1, b1, n2}) {
            assertSame(e, c.edge());
            c.next();
        }
        // With no key map, groupKey gives null.
        assertEquals(null, Kind.groupKey(a1, null));
    }
}
