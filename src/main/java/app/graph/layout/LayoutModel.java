package app.graph.layout;

import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;

/** The node and edge records of a spring layout run. */
public interface LayoutModel {

    PositionTable getPositions();

    LayoutGraph getGraph();

    NodeState getNode(Node2 node);

    EdgeState getEdge(Edge edge);

    /** The mean energy of the nodes. */
    double getEnergy();
}
