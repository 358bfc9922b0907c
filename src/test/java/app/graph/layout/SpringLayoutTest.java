/*
 * Tests SpringLayout end to end, as well as the helpers it runs at stages of a layout. The first
 * test lays out a crowded six-node graph, single-threaded and threaded, and checks edge lengths,
 * the 800 by 600 area, the spacing and a pinned node. The cluster helper builds one group node
 * with four members through GroupKeys node maps. The tests that use it check cluster sizing,
 * fixing group nodes and releasing the graph index. Damping and LayoutRestorer are tested on small
 * graphs of their own.
 */
package app.graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.layout.grouping.GroupKeys;
import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.graph.hierarchy.GraphIndex;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SpringLayoutTest {

    private static double distance(LayoutGraph g, Node2 a, Node2 b) {
        Point p = g.getCenter(a);
        Point q = g.getCenter(b);
        // Distance between two node centres in the plane.
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    @Test
    public void crowdedGraphSpreadsToThePreferredLengthInsideTheArea() {
        int[][] edges = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {0, 4}, {4, 5}};
        for (boolean threaded : new boolean[] {false, true}) {
            LayoutGraph g = new LayoutGraph();
            Node2[] n = new Node2[6];
            for (int i = 0; i < n.length; i++) {
                n[i] = g.createNode();
                g.setSize(n[i], new Dimension(30, 20));
                // The six centres lie within 6 units of (400,300), in two rows of three, so the
                // layout must spread them out.
                g.setCenter(n[i], new Point(400 + i % 3 * 3, 300 + i / 3 * 3));
            }
            for (int[] e : edges) {
                g.createEdge(n[e[0]], n[e[1]]);
            }
            // Weight 1 pins n[5]; the check at the end expects its centre to be unchanged.
            g.setAttribute(LayoutKeys.WEIGHT, ForceModelsTest.data(g, n[5], 1.0));
            SpringLayout layout = new SpringLayout();
            layout.setThreaded(threaded);
            Point pinned = g.getCenter(n[5]);
            layout.doLayout(g);
            for (int[] e : edges) {
                // Each edge should end up within 30 of a length of 80.
                assertEquals(80, distance(g, n[e[0]], n[e[1]]), 30);
            }
            for (Node2 a : n) {
                Point p = g.getCenter(a);
                assertTrue(p.x > 0 && p.x < 800 && p.y > 0 && p.y < 600);
                for (Node2 b : n) {
                    // Every pair of distinct nodes must be more than 40 apart.
                    assertTrue(a == b || distance(g, a, b) > 40);
                }
            }
            assertEquals(pinned.x, g.getCenter(n[5]).x, 0);
            assertEquals(pinned.y, g.getCenter(n[5]).y, 0);
        }
    }

    /** Group G (node 0) with four members of radius 10 at the corners of a 100 square. */
    private static LayoutRun cluster() {
        LayoutGraph g = ForceModelsTest.graph(5);
        Node2[] n = g.getNodes();
        NodeMap ids = g.createNodeMap();
        NodeMap parents = g.createNodeMap();
        NodeMap groups = g.createNodeMap();
        // Only node 0 is marked as a group.
        groups.setBool(n[0], true);
        for (int i = 0; i < n.length; i++) {
            ids.set(n[i], i);
            // Each member's parent id is 0, the group's id, and the group itself has no parent.
            parents.set(n[i], i == 0 ? null : 0);
        }
        g.setAttribute(GroupKeys.GROUP, groups);
        g.setAttribute(GroupKeys.NODE_ID, ids);
        g.setAttribute(GroupKeys.PARENT_NODE_ID, parents);
        // The group starts at (50,50). The members are at (0,0), (100,0), (0,100) and (100,100).
        LayoutRun run = ForceModelsTest.run(g, 50, 50, 0, 0, 0, 0, 100, 0, 0, 0, 100, 0, 100, 100, 0);
        for (Node2 node : n) {
            run.getState(node).setRadius(10);
        }
        return run;
    }

    @Test
    public void clusterSizeUpdaterFixesAndGrowsTheGroup() {
        LayoutRun run = cluster();
        Node2 group = run.getGraph().getNodes()[0];
        ClusterLayout owner = new ClusterLayout();
        new ClusterSizeUpdater(owner).apply(run, run);
        assertTrue(run.getState(group).isFixed());
        // The updater fixes the group node and grows its radius, and it records one root and an
        // index on the owner.
        assertEquals(1210.94, run.getState(group).getRadius(), 0.01);
        assertEquals(1, owner.roots.size());
        assertNotNull(owner.index);
        LayoutRun plain = ForceModelsTest.run(ForceModelsTest.graph(1), 0, 0, 0);
        // A graph with no group data clears the owner's index and roots again.
        new ClusterSizeUpdater(owner).apply(plain, plain);
        assertNull(owner.index);
        assertNull(owner.roots);
    }

    @Test
    public void groupingTaskFixesOnlyTheGroupNodes() {
        LayoutRun run = cluster();
        Node2[] n = run.getGraph().getNodes();
        new FixedGroupingTask(new GroupingLayout(), new FixedGroupingInitializer()).apply(run, run);
        assertTrue(run.getState(n[0]).isFixed());
        // Only the group node is fixed; member nodes stay free.
        assertFalse(run.getState(n[1]).isFixed());
    }

    @Test
    public void dampingShortensTheStepLimit() {
        LayoutGraph g = ForceModelsTest.graph(1);
        Node2 a = g.getNodes()[0];
        LayoutRun run = ForceModelsTest.run(g, 0, 0, 0);
        run.getState(a).setForce(7);
        new DampingModifier().apply(run, run);
        // Without a DAMPING map the step limit stays 7.
        assertEquals(7, run.getState(a).getForce(), 0);
        g.setAttribute(LayoutKeys.DAMPING, ForceModelsTest.data(g, a, 0.25));
        new DampingModifier().apply(run, run);
        // A damping of 0.25 gives 7 * (1 - 0.25) = 5.25.
        assertEquals(5.25, run.getState(a).getForce(), 1e-9);
    }

    @Test
    public void releaseCacheListenerReleasesTheIndexOnce() {
        LayoutRun run = cluster();
        int[] released = new int[1];
        SpringLayout layout = new SpringLayout();
        layout.index = new GraphIndex(run.getGraph()) {
            public void release() {
                released[0]++;
            }
        };
        ReleaseCacheListener listener = new ReleaseCacheListener(layout);
        // The second call finds the index already null, so release runs only once.
        listener.apply(run, run);
        listener.apply(run, run);
        assertEquals(1, released[0]);
        assertNull(layout.index);
    }

    @Test
    public void restorerGivesTheOriginalsTheCopiesCentres() {
        LayoutGraph original = ForceModelsTest.graph(2);
        Node2[] n = original.getNodes();
        Edge e = original.createEdge(n[0], n[1]);
        LayoutGraph copy = ForceModelsTest.graph(1);
        Node2 c = copy.getNodes()[0];
        copy.setCenter(c, new Point(50, 60));
        List<Edge> removed = new ArrayList<Edge>();
        new LayoutRestorer(new ForceLookup() {
            public Node2 findNode(Node2 node) {
                // Only n[0] has a copy. n[1] gets null and keeps its own centre.
                return node == n[0] ? c : null;
            }

            public void removeEdge(Edge edge) {
                removed.add(edge);
            }
        }).run(original);
        assertEquals(50, original.getCenter(n[0]).x, 0);
        assertEquals(60, original.getCenter(n[0]).y, 0);
        assertEquals(0, original.getCenter(n[1]).x, 0);
        // The edge e of the original is passed to removeEdge.
        assertEquals(List.of(e), removed);
    }
}
