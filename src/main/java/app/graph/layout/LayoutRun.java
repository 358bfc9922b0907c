package app.graph.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.layout.NodeLayout;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One run of a spring layout: the context that the models read, and the model and snapshot of
 * the node and edge records.
 */
final class LayoutRun implements LayoutContext, LayoutModel, LayoutSnapshot {

    private final SpringLayout config;
    private final LayoutGraph graph;
    private final Map<Node2, NodeState> states = new LinkedHashMap<Node2, NodeState>();
    private final Map<Edge, EdgeState> edges = new HashMap<Edge, EdgeState>();
    private final LayoutRandom random;
    private double progress;

    /**
     * Makes a record per node, at the centre of its box with a small random z, with half the
     * box diagonal as radius, the weight from the graph's {@link LayoutKeys#WEIGHT} data (0
     * without it) and the preferred edge length as step limit; and a record per edge with the
     * preferred length.
     */
    LayoutRun(SpringLayout config, LayoutGraph graph) {
        this.config = config;
        this.graph = graph;
        random = new LayoutRandom(config.getSeed());
        double length = config.getPreferredEdgeLength();
        DataProvider weights = graph.getDataProvider(LayoutKeys.WEIGHT);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Node2 n = c.node();
            NodeLayout box = graph.getLayout(n);
            NodeState state = new NodeState(n, Math.hypot(box.getWidth(), box.getHeight()) / 2.0,
                            weights == null ? 0.0 : weights.getDouble(n));
            Point p = graph.getCenter(n);
            state.setPosition(p.x, p.y, (random.nextDouble() - 0.5) * length * 0.1);
            state.setForce(length);
            states.put(n, state);
        }
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            edges.put(c.edge(), new EdgeState(length));
        }
    }

    Collection<NodeState> getStates() {
        return states.values();
    }

    void setProgress(double progress) {
        this.progress = progress;
    }

    /** Gives each node the x and y of its record as the centre of its box. */
    void writeBack() {
        for (NodeState state : states.values()) {
            graph.setCenter(state.getNode(), new Point(state.getX(), state.getY()));
        }
    }

    public LayoutModel getModel() {
        return this;
    }

    public LayoutSnapshot getSnapshot() {
        return this;
    }

    public double getWidth() {
        return config.getWidth();
    }

    public double getHeight() {
        return config.getHeight();
    }

    public double getProgress() {
        return progress;
    }

    public SpringLayout getConfig() {
        return config;
    }

    public TaskExecutor getSerialExecutor() {
        return tasks -> tasks.forEach(task -> ((Runnable) task).run());
    }

    public TaskExecutor getParallelExecutor() {
        return tasks -> tasks.parallelStream().forEach(task -> ((Runnable) task).run());
    }

    public LayoutRandom getRandom() {
        return random;
    }

    public PositionTable getPositions() {
        return (position, out) -> out.set(position.getX(), position.getY(), position.getZ());
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    public NodeState getNode(Node2 node) {
        return states.get(node);
    }

    public NodeState getState(Node2 node) {
        return states.get(node);
    }

    public EdgeState getEdge(Edge edge) {
        return edges.get(edge);
    }

    public double getEnergy() {
        double sum = 0.0;
        for (NodeState state : states.values()) {
            sum += state.getEnergy();
        }
        return states.isEmpty() ? 0.0 : sum / states.size();
    }

    /** Nodes are neither added nor removed during a run, so the version stays 0. */
    public int getVersion() {
        return 0;
    }
}
