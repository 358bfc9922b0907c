package app.table;

import app.reflect.Node2;

/**
 * What lies at a point of a display graph: the topmost node whose box holds the point, if any.
 * Nodes made later lie on top.
 */
public class HitInfoImpl {

    private Node2 hitNode;

    HitInfoImpl(RealizerGraph graph, double x, double y) {
        Node2[] nodes = graph.getNodes();
        for (int i = nodes.length - 1; i >= 0 && hitNode == null; i--) {
            NodeRealizerImpl r = graph.getRealizer(nodes[i]);
            if (x >= r.getX() && x <= r.getX() + r.getWidth() && y >= r.getY() && y <= r.getY() + r.getHeight()) {
                hitNode = nodes[i];
            }
        }
    }

    /** The node hit, or null. */
    Node2 getHitNode() {
        return hitNode;
    }
}
