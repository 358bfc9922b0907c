package app.routing;

import app.graph.LayoutGraph;
import app.reflect.Node2;

/**
 * Helpers for routing on trees.
 */
public final class RoutingUtils {

    private RoutingUtils() {
    }

    /** The first node without in-edges, or null when every node has one. */
    public static Node2 rootOf(LayoutGraph graph) {
        Node2[] nodes = graph.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].firstInEdge() == null) {
                return nodes[i];
            }
        }
        return null;
    }
}
