package app.graph.layout;

import app.graph.LayoutGraph;
import app.reflect.Node2;

/** The graph of a spring layout run and its node records. */
public interface LayoutSnapshot {

    LayoutGraph getGraph();

    NodeState getState(Node2 node);

    /** Changes whenever nodes are added or removed. */
    int getVersion();
}
