package app.graph.layout;

import app.graph.LayoutGraph;
import app.graph.hierarchy.GraphIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Force-directed layout. Each node is pulled toward the nodes joined to it until the edges have
 * the preferred length, pushed away from the edges of the other nodes and kept inside the drawing
 * area, whose upper-left corner is (0, 0). Each pass moves every node by its force, at most by its
 * step limit, which shrinks from the preferred length to a hundredth of it over the iterations.
 * Nodes whose {@link LayoutKeys#WEIGHT} is 1.0 stay where they are; {@link LayoutKeys#DAMPING}
 * shortens a node's steps.
 */
public class SpringLayout {

    /** The grouping index of the graph being laid out, or null. */
    GraphIndex index;
    private int iterations = 100;
    private double width = 800.0;
    private double height = 600.0;
    private double preferredEdgeLength = 80.0;
    private boolean threaded;
    private boolean sorted;
    private long seed;

    public SpringLayout() {
    }

    static GraphIndex getIndex(SpringLayout layout) {
        return layout.index;
    }

    static void setIndex(SpringLayout layout, GraphIndex index) {
        layout.index = index;
    }

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Sets the size of the drawing area. */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getPreferredEdgeLength() {
        return preferredEdgeLength;
    }

    public void setPreferredEdgeLength(double preferredEdgeLength) {
        this.preferredEdgeLength = preferredEdgeLength;
    }

    /** True when the forces of large node groups are summed on several threads. */
    public boolean isThreaded() {
        return threaded;
    }

    public void setThreaded(boolean threaded) {
        this.threaded = threaded;
    }

    public boolean isSorted() {
        return sorted;
    }

    /** Sorted passes visit nodes of high energy again sooner. */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    /** Lays out the graph: moves the centre of each node. */
    public void doLayout(LayoutGraph graph) {
        LayoutRun run = new LayoutRun(this, graph);
        SpringContext boxes = new SpringContext();
        ForceVectorImpl centre = new ForceVectorImpl();
        centre.set(width / 2.0, height / 2.0, 0.0);
        SpringLayoutPass pass = new SpringLayoutPass(sorted);
        pass.setItems(Arrays.asList(new AdaptiveForce(), new NeighborRepulsionForce(),
                        new LinearSpringForce(centre, preferredEdgeLength,
                                        preferredEdgeLength + Math.min(width, height) / 2.0),
                        DampedForce.create(false), new PotentialForce(boxes)));
        double cooling = Math.pow(0.01, 1.0 / iterations);
        pass.setBounds((state, context) -> state.getForce() * cooling);
        pass.setLayoutSpace(SpringLayout::move);
        pass.clearState();
        List<LayoutAction> actions = new ArrayList<LayoutAction>();
        addStartActions(actions);
        for (LayoutAction action : actions) {
            action.apply(run, run);
        }
        boxes.buildBoxes(run.getStates(), width, height);
        for (int i = 0; i < iterations; i++) {
            run.setProgress(iterations > 1 ? i / (iterations - 1.0) : 1.0);
            pass.apply(run);
        }
        new ReleaseCacheListener(this).apply(run, run);
        run.writeBack();
    }

    /** Adds the actions that run before the first pass. */
    void addStartActions(List<LayoutAction> actions) {
        actions.add(new DampingModifier());
    }

    /** Moves the node by its summed force, at most by its step limit, and keeps the force's energy. */
    private static void move(NodeState state, LayoutContext context, ForceVector scratch) {
        Vector3 f = state.getTotal();
        double length = Math.sqrt(f.getX() * f.getX() + f.getY() * f.getY() + f.getZ() * f.getZ());
        double k = length > state.getForce() ? state.getForce() / length : 1.0;
        state.setPosition(state.getX() + f.getX() * k, state.getY() + f.getY() * k, state.getZ() + f.getZ() * k);
        state.setEnergy(length * length);
    }
}
