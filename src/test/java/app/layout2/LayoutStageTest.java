/*
 * Runs each preset LayoutStage with a TreeLayout on small trees of 30 by 20 nodes. For every
 * preset it checks that no node boxes overlap, that no LAYOUT_KEY or LISTENER_KEY provider is left
 * behind, and that the shape of the tree matches what the preset promises. The two binary presets
 * must reject trees that are not binary, throwing IllegalStateException with a fixed message.
 */
package app.layout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.geometry.Dimension;
import app.graph.LayoutGraph;
import app.layout.RouterConfig;
import app.geometry.Point;
import app.layout.TreeLayout;
import app.reflect.Edge;
import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.Test;

public class LayoutStageTest {

    /** A root with two children, each with the given number of leaves: the root is node 0. */
    private static LayoutGraph tree(int rootChildren, int leaves) {
        LayoutGraph graph = new LayoutGraph();
        Node2 root = node(graph);
        // Nodes are created root first, then each child followed by its leaves. So tree(2, 2)
        // gives root 0, child 1 with leaves 2 and 3, and child 4 with leaves 5 and 6.
        for (int i = 0; i < rootChildren; i++) {
            Node2 child = node(graph);
            graph.createEdge(root, child);
            for (int j = 0; j < leaves; j++) {
                graph.createEdge(child, node(graph));
            }
        }
        return graph;
    }

    private static Node2 node(LayoutGraph graph) {
        Node2 n = graph.createNode();
        // Every node is 30 by 20, which the box helper and the 30 and 20 offsets in the assertions
        // rely on.
        graph.setSize(n, new Dimension(30, 20));
        return n;
    }

    private static LayoutGraph run(LayoutStage stage, LayoutGraph graph) {
        RouterConfig config = new RouterConfig();
        config.setLayout(new TreeLayout());
        stage.runLayout(config, graph);
        return graph;
    }

    private static Rectangle2D box(LayoutGraph g, Node2 n) {
        // The height is the fixed node height 20 rather than a value read back from the graph.
        return new Rectangle2D.Double(g.getX(n), g.getY(n), g.getNodeWidth(n), 20);
    }

    @Test
    public void everyPresetLaysOutTheTreeWithoutOverlapAndLeavesNoKeys() {
        LayoutStage[] stages = {LayoutStage.centerStage, LayoutStage.fixedCenterStage, LayoutStage.spacingStage,
                LayoutStage.bisectStage, LayoutStage.twoLevelTreeStage, LayoutStage.binaryRootStage,
                LayoutStage.splitRowStage};
        for (LayoutStage stage : stages) {
            LayoutGraph g = run(stage, tree(2, 2));
            assertEquals(7, g.nodeCount());
            // A preset must remove the data providers it registers, so nothing leaks into later
            // layouts.
            assertNull(g.getDataProvider(RouterConfig.LAYOUT_KEY));
            assertNull(g.getDataProvider(RouterConfig.LISTENER_KEY));
            Node2[] nodes = g.getNodes();
            for (int i = 0; i < nodes.length; i++) {
                // All 21 pairs of the seven nodes are compared, and the message names the stage
                // and both indices.
                for (int j = i + 1; j < nodes.length; j++) {
                    assertFalse(stage + " " + i + " " + j,
                            box(g, nodes[i]).intersects(box(g, nodes[j])));
                }
            }
        }
    }

    @Test
    public void presetsShapeTheTree() {
        // center: the root's children in one row below it
        LayoutGraph g = run(LayoutStage.centerStage, tree(2, 2));
        Node2[] n = g.getNodes();
        assertEquals(g.getY(n[1]), g.getY(n[4]), 0);
        // Children 1 and 4 share one row, 40 below the root: the root's height of 20 plus a gap of
        // 20.
        assertEquals(g.getY(n[0]) + 40, g.getY(n[1]), 0);
        // bisect and split row: children 0 and 1 left of the root, 2 and 3 right of it; each edge
        // leaves the root's centre straight through its bottom border and ends on its child
        for (LayoutStage stage : new LayoutStage[] {LayoutStage.bisectStage, LayoutStage.splitRowStage}) {
            g = run(stage, tree(4, 0));
            n = g.getNodes();
            for (int i = 1; i <= 4; i++) {
                // In tree(4, 0), children 1 to 4 are the only other nodes. The first two must end
                // left of the root's left side, and the last two must start right of its right
                // side.
                assertEquals(i <= 2, g.getX(n[i]) + 30 <= g.getX(n[0]));
                assertEquals(i > 2, g.getX(n[i]) >= g.getX(n[0]) + 30);
                Edge e = n[i].firstInEdge();
                List<Point> path = g.getPath(e).points();
                // The edge's source point, its first path point, its last path point and its
                // target point must all lie on the vertical centre line of the root or of the
                // child.
                assertEquals(g.getCenter(n[0]).x, g.absoluteSourcePoint(e).x, 0);
                assertEquals(g.getCenter(n[0]).x, path.get(0).x, 0);
                assertEquals(true, path.get(0).y >= g.getY(n[0]) + 20);
                assertEquals(g.getCenter(n[i]).x, path.get(path.size() - 1).x, 0);
                assertEquals(g.getCenter(n[i]).x, g.absoluteTargetPoint(e).x, 0);
            }
        }
        // binary root: vertical sizing of depth 1 puts the leaves in one column
        g = run(LayoutStage.binaryRootStage, tree(2, 2));
        n = g.getNodes();
        // Nodes 2 and 3 are the leaves of the first child.
        assertEquals(g.getX(n[2]), g.getX(n[3]), 0);
        // spacing: a tree layout of ratio 20 puts the second child 400 below the first
        g = run(LayoutStage.spacingStage, tree(1, 2));
        n = g.getNodes();
        // In tree(1, 2), nodes 2 and 3 are the single child's leaves. The second leaf's top is the
        // first leaf's top plus its height of 20 plus 400.
        assertEquals(g.getY(n[2]) + 20 + 400, g.getY(n[3]), 1e-9);
    }

    @Test
    public void binaryPresetsRefuseOtherTrees() {
        LayoutStage[] stages = {LayoutStage.binaryRootStage, LayoutStage.twoLevelTreeStage};
        // tree(3, 0) gives the root three children, and tree(2, 1) gives each child only one leaf.
        // Each tree is paired with the stage at the same index.
        LayoutGraph[] trees = {tree(3, 0), tree(2, 1)};
        for (int i = 0; i < stages.length; i++) {
            try {
                run(stages[i], trees[i]);
                fail();
            } catch (IllegalStateException e) {
                assertEquals("May only be used with a binary tree.", e.getMessage());
            }
        }
    }
}
