/*
 * Builds a GraphIndex over the snapshot graph and stores it, together with the children of its
 * root, on the owning ClusterLayout. Index roots are marked fixed, and other nodes are linked to
 * the state of their component. It then walks the root's children from tail to head and sizes each
 * one that is an index root and not pinned. The radius comes from the children's radii and the
 * context size, and the maximum size comes from the children's bounding box.
 */
package app.graph.layout;

import app.graph.LayoutGraph;
import app.graph.hierarchy.GraphIndex;
import app.reflect.Node2;
import app.reflect.NodeListCell;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

/**
 * <b>ClusterSizeUpdater</b>
 * Builds the cluster index and sets fixed flags, parents, radius and maximum size of the cluster nodes.
 */
final class ClusterSizeUpdater implements LayoutAction {

    private final ClusterLayout owner;

    /**
     * Constructor class specific for cluster.
     * 
     * @param owner the cluster.
     */
    ClusterSizeUpdater(ClusterLayout owner) {
        this.owner = owner;
    }

    /**
     * Apply.
     * 
     * @param context the context.
     * @param snapshot the snapshot.
     */
    public void apply(LayoutContext context, LayoutSnapshot snapshot) {
        boolean flag = Flags.ON;
        // Both owner fields are cleared first, so a graph that GraphIndex cannot index leaves them
        // null rather than holding an earlier run's values.
        owner.index = null;
        owner.roots = null;
        LayoutGraph graph = snapshot.getGraph();
        if (!GraphIndex.isIndexable(graph)) {
            return;
        }
        GraphIndex components = new GraphIndex(graph);
        owner.index = components;
        NodeCursor cursor = graph.nodes();
        Node2 node2;
        NodeState state;
        while (true) {
            if (cursor.ok()) {
                node2 = cursor.node();
                state = snapshot.getState(node2);
                if (flag) {
                    break;
                }
                if (components.isRoot(node2)) {
                    state.setFixed(true);
                }
                // Nodes whose component is the index root itself get no parent; the rest point at
                // the state of their component node.
                if (components.getComponent(node2) != components.getRoot()) {
                    state.setParent(snapshot.getState(components.getComponent(node2)));
                }
                cursor.next();
                continue;
            }
            owner.roots = components.getChildren(components.getRoot());
            break;
        }
        // The average of the context width and height, e.g. 10 and 30 give 20; it is added to
        // every cluster size, so each stored radius is at least 0.9 times it.
        double base = context.getWidth() * 0.5d + context.getHeight() * 0.5d;
        NodeListCell chain = owner.roots.getTail();
        do {
            if (chain == null) {
                break;
            }
            node2 = (Node2) chain.current();
            if (components.isRoot(node2) && !snapshot.getState(node2).isPinned()) {
                double space = 0.0d;
                double csize = 0.0d;
                // These are sentinel extremes: with no children, maxX - minX is negative infinity,
                // so the max size falls back to 50.
                double minX = Double.MAX_VALUE;
                double minY = Double.MAX_VALUE;
                double minZ = Double.MAX_VALUE;
                double maxX = -Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;
                double maxZ = -Double.MAX_VALUE;
                NodeList clusterNodes = components.getChildren(node2);
                for (NodeListCell cell = clusterNodes.getHead(); cell != null; cell = cell.next()) {
                    ForceNode fn = snapshot.getState((Node2) cell.current());
                    double radius = fn.getRadius();
                    // Each child adds 3·r², so a radius of 2 adds 12.
                    space += radius * radius * 3.0d;
                    double px = fn.getX();
                    double py = fn.getY();
                    double pz = fn.getZ();
                    minX = Math.min(minX, px - radius);
                    maxX = Math.max(maxX, px + radius);
                    minY = Math.min(minY, py - radius);
                    maxY = Math.max(maxY, py + radius);
                    minZ = Math.min(minZ, pz - radius);
                    maxZ = Math.max(maxZ, pz + radius);
                    if (flag) {
                        return;
                    }
                }

                // Example with three children of radius 2 and base 10: space is 36, sqrt(36/4) =
                // 3, and adding 9 gives 12. Then sqrt(144·3)·0.5 + 10 ≈ 20.39, and the stored
                // radius is ≈ 18.35. With no children the first step gives 0.9·base and the second
                // gives just base.
                csize = Math.sqrt(space / (clusterNodes.size() + 1)) + base * 0.9d;
                csize = Math.sqrt(csize * csize * clusterNodes.size()) * 0.5d + base;
                state = snapshot.getState(node2);
                state.setRadius(csize * 0.9d);
                // Half the widest extent of the children's radius-padded bounding box, never below
                // 50.
                state.setMaxSize(
                                Math.max(50.0d, Math.max(Math.max((maxX - minX) / 2.0d, (maxY - minY) / 2.0d), (maxZ
                                                - minZ) / 2.0d)));
            }
            chain = chain.prev();
        } while (!flag);
    }

}
