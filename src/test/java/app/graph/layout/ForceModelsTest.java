/*
 * Tests the single force models one at a time on nodes placed by hand. The helpers build a graph,
 * start a LayoutRun with given 3D positions and attach one per-node value. Each test applies one
 * model to one NodeState and compares the returned vector to 1e-4. The last tests check that a
 * SpringLayoutPass adds up its models and skips pinned nodes, and they check the falloff
 * functions.
 */
package app.graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.LayoutGraph;
import app.reflect.Node2;
import app.reflect.NodeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ForceModelsTest {

    /** A run of a default layout over the graph, its nodes moved to the given x, y, z triples. */
    static LayoutRun run(LayoutGraph g, double... xyz) {
        // xyz needs three numbers per node, in the order getNodes returns the nodes.
        LayoutRun run = new LayoutRun(new SpringLayout(), g);
        Node2[] nodes = g.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            run.getState(nodes[i]).setPosition(xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]);
        }
        return run;
    }

    /**
     * Builds a graph with the given number of nodes and no edges.
     */
    static LayoutGraph graph(int nodes) {
        LayoutGraph g = new LayoutGraph();
        for (int i = 0; i < nodes; i++) {
            g.createNode();
        }
        return g;
    }

    /** Node data with the value for the one node. */
    static NodeMap data(LayoutGraph g, Node2 node, double value) {
        // Every other node has no entry in this map.
        NodeMap map = g.createNodeMap();
        map.setDouble(node, value);
        return map;
    }

    private static void assertVector(double x, double y, double z, Vector3 v) {
        assertEquals(x, v.getX(), 1e-4);
        assertEquals(y, v.getY(), 1e-4);
        assertEquals(z, v.getZ(), 1e-4);
    }

    /**
     * Each call gets a new ForceVectorImpl to write into.
     */
    private static Vector3 apply(ForceModel model, ForceNode node, LayoutContext context) {
        return model.apply(node, context, new ForceVectorImpl());
    }

    @Test
    public void repulsionPushesAwayFromTheEdgesInItsWindow() {
        LayoutGraph g = graph(3);
        Node2[] n = g.getNodes();
        g.createEdge(n[1], n[2]);
        // Node a sits at (0,0,4). The edge runs from (100,-50,0) to (100,50,0), so the push points
        // along -x, with a small +z because a is above the plane.
        LayoutRun run = run(g, 0, 0, 4, 100, -50, 0, 100, 50, 0);
        NodeState a = run.getState(n[0]);
        a.setRadius(10);
        NeighborRepulsionForce force = new NeighborRepulsionForce();
        assertVector(-0.8924, 0, 0.0357, apply(force, a, run));
        force.setCollisionAware(true);
        assertVector(-0.8924, 0, 0.0357, apply(force, a, run));
        // With a range of 10 the edge, 100 units away, falls outside the window, so there is no
        // force.
        force.setRange(10);
        assertVector(0, 0, 0, apply(force, a, run));
    }

    @Test
    public void springPullsTowardTheAnchorOutsideItsDeadZone() {
        // The node at x=25 gets -0.5 in x. The node at x=15 gets nothing.
        LinearSpringForce spring = new LinearSpringForce(new ForceVectorImpl(), 10, 30);
        LayoutRun run = run(graph(2), 25, 0, 0, 15, 0, 0);
        Node2[] n = run.getGraph().getNodes();
        assertVector(-0.5, 0, 0, apply(spring, run.getState(n[0]), run));
        assertVector(0, 0, 0, apply(spring, run.getState(n[1]), run));
    }

    @Test
    public void dampedAndScaledForcesPullZBack() {
        LayoutRun run = run(graph(1), 0, 0, 4);
        run.setProgress(0.5);
        NodeState plain = run.getState(run.getGraph().getNodes()[0]);
        // An anonymous state that reports itself as scaled, so ScaledForce applies its factor to
        // it.
        NodeState scaled = new NodeState(null, 0, 0) {
            public boolean isScaled() {
                return true;
            }
        };
        scaled.setPosition(0, 0, 4);
        DampedForce damped = DampedForce.create(false);
        damped.setPower(2);
        // At progress 0.5 and power 2, the z of 4 gives -4 * 0.5^2 = -1.
        assertVector(0, 0, -1, apply(damped, plain, run));
        ScaledForce factor3 = (ScaledForce) DampedForce.create(true);
        factor3.setFactor(3);
        // The scaled node gets -4 * 0.5 * 3 = -6. The plain node is not scaled and gets -4 * 0.5 =
        // -2.
        assertVector(0, 0, -6, apply(factor3, scaled, run));
        assertVector(0, 0, -2, apply(factor3, plain, run));
        // DirectPositionForce returns the position itself, (0,0,4).
        assertVector(0, 0, 4, apply(new DirectPositionForce(), plain, run));
    }

    @Test
    public void potentialKeepsTheNodeInsideItsBox() {
        LayoutRun run = run(graph(2), 30, 50, 0, -5, 50, 0);
        Node2[] n = run.getGraph().getNodes();
        for (Node2 node : n) {
            run.getState(node).setRadius(10);
        }
        SpringContext boxes = new SpringContext();
        PotentialForce potential = new PotentialForce(boxes);
        // Before buildBoxes there are no boxes, so the potential is zero.
        assertVector(0, 0, 0, apply(potential, run.getState(n[0]), run));
        boxes.buildBoxes(run.getStates(), 100, 100);
        assertVector(0.12037, 0, 0, apply(potential, run.getState(n[0]), run));
        // The node at x=-5 with radius 10 reaches past the box's left edge, and the force becomes
        // very large.
        assertEquals(15624.9988, apply(potential, run.getState(n[1]), run).getX(), 1e-3);
        potential.setExponent(1);
        assertEquals(0.3333, apply(potential, run.getState(n[0]), run).getX(), 1e-4);
        run.getState(n[0]).setFixed(true);
        // A fixed node gets no potential force.
        assertVector(0, 0, 0, apply(potential, run.getState(n[0]), run));
    }

    @Test
    public void adaptiveForcePicksItsStrategyByProgress() {
        LayoutGraph g = graph(3);
        Node2[] n = g.getNodes();
        g.createEdge(n[0], n[1]);
        g.createEdge(n[1], n[2]);
        LayoutRun run = run(g, 0, 0, 0, 100, 0, 0, 200, 0, 0);
        AdaptiveForce force = new AdaptiveForce();
        // Low: toward b at 80 and c at 160; Mid: toward b; High: toward b at half strength.
        double[] progress = {0.3, 0.5, 0.6, 0.8, 0.9};
        double[] pull = {30, 20, 20, 10, 10};
        // Each progress value picks a strategy, and node a at the origin is pulled in +x by the
        // amount listed in pull.
        for (int i = 0; i < progress.length; i++) {
            run.setProgress(progress[i]);
            assertVector(pull[i], 0, 0, apply(force, run.getState(n[0]), run));
        }
    }

    @Test
    public void passSumsTheModelsAndMovesEveryNodeButThoseOfWeightOne() {
        LayoutGraph g = graph(3);
        Node2[] n = g.getNodes();
        // A weight of 1 on n[1] pins it, so the pass must not hand it to the layout space.
        g.setAttribute(LayoutKeys.WEIGHT, data(g, n[1], 1.0));
        LayoutRun run = run(g, 0, 0, 4, 100, -50, 0, 100, 50, 0);
        List<Node2> moved = new ArrayList<Node2>();
        SpringLayoutPass pass = new SpringLayoutPass();
        pass.setItems(Arrays.asList(new LinearSpringForce(new ForceVectorImpl(), 10, 30)));
        pass.setBounds((state, context) -> 7);
        // The layout-space callback records each node it moves and checks the summed force.
        pass.setLayoutSpace((state, context, scratch) -> {
            moved.add(state.getNode());
            if (state.getNode() == n[2]) {
                // n[2] at (100,50,0) is pulled along (-2,-1), back toward the origin where n[0]
                // lies.
                assertVector(-8.2111, -4.1056, 0, state.getTotal());
            } else {
                assertVector(0, 0, 0, state.getTotal());
            }
        });
        pass.clearState();
        pass.apply(run);
        assertEquals(2, moved.size());
        assertTrue(moved.contains(n[0]) && moved.contains(n[2]));
        for (Node2 node : n) {
            // The bounds function sets the step limit to 7 on every node, including the pinned
            // one.
            assertEquals(7, run.getState(node).getForce(), 0);
        }
    }

    @Test
    public void falloffFunctions() {
        // The expected values follow 1 - 2x, held at 0 from x = 0.5 upward.
        LinearNegativeFunction linear = new LinearNegativeFunction();
        assertEquals(1, linear.transform(0), 0);
        assertEquals(0.5, linear.transform(0.25), 0);
        assertEquals(0, linear.transform(0.5), 0);
        assertEquals(0, linear.transform(0.6), 0);
        assertEquals("Linear 0.5 NEG", linear.getName());
        QuadraticFunction quad = new QuadraticFunction();
        // Quadratic gives x squared for positive input and 0 for zero or negative input, and 3 is
        // not cut off.
        assertEquals(9, quad.transform(3), 0);
        assertEquals(0, quad.transform(0), 0);
        assertEquals(0, quad.transform(-1), 0);
        assertFalse(quad.isCutOff(3));
        assertEquals("Quad", quad.getName());
    }
}
