package app.graph.layout;

import java.util.HashMap;
import java.util.Map;

/** Holds the box of every node, which PotentialForce keeps the node in. */
class SpringContext {

    private Map<ForceNode, NodeBox> cache;

    SpringContext() {
    }

    /** The boxes, or null before they are built. */
    static Object getCache(SpringContext context) {
        return context.cache;
    }

    NodeBox getBox(ForceNode node) {
        return cache.get(node);
    }

    /**
     * Gives every node a box whose walls are the edges of the drawing area, reaching as far as the
     * node's radius, with no links.
     */
    void buildBoxes(Iterable<? extends ForceNode> nodes, double width, double height) {
        cache = new HashMap<ForceNode, NodeBox>();
        for (ForceNode node : nodes) {
            double r = node.getRadius();
            cache.put(node, new NodeBox(new SideBox(0.0, r, r), new SideBox(height, r, r),
                            new SideBox(0.0, r, r), new SideBox(width, r, r)));
        }
    }
}
