package app.graph.layout;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spring force along the edges: pulls a node toward the nodes joined to it, or pushes it away,
 * until each lies as far as the preferred lengths of the edges between them.
 */
class ForceDelegate {

    ForceDelegate() {
    }

    /**
     * Writes into the vector the mean of the offsets that would bring the node to its wanted
     * distance from each node up to depth edges away, times the strength. A node k edges away is
     * wanted at the sum of the k edge lengths. Without such nodes the vector is left as it was.
     */
    Vector3 pull(ForceNode node, LayoutContext context, int depth, double strength, ForceVector vector) {
        LayoutModel model = context.getModel();
        Map<Node2, Double> wanted = new HashMap<Node2, Double>();
        wanted.put(node.getNode(), 0.0);
        List<Node2> ring = new ArrayList<Node2>();
        ring.add(node.getNode());
        for (int k = 0; k < depth; k++) {
            List<Node2> next = new ArrayList<Node2>();
            for (Node2 n : ring) {
                for (EdgeCursor c = n.edges(); c.ok(); c.next()) {
                    Edge e = c.edge();
                    Node2 other = e.source() == n ? e.target() : e.source();
                    if (!wanted.containsKey(other)) {
                        wanted.put(other, wanted.get(n) + model.getEdge(e).getLength());
                        next.add(other);
                    }
                }
            }
            ring = next;
        }
        wanted.remove(node.getNode());
        if (wanted.isEmpty()) {
            return vector;
        }
        double fx = 0.0;
        double fy = 0.0;
        double fz = 0.0;
        for (Map.Entry<Node2, Double> entry : wanted.entrySet()) {
            Vector3 p = model.getNode(entry.getKey()).getPosition();
            double dx = p.getX() - node.getX();
            double dy = p.getY() - node.getY();
            double dz = p.getZ() - node.getZ();
            double d = Math.max(Math.sqrt(dx * dx + dy * dy + dz * dz), 0.001);
            double k = (d - entry.getValue()) / d;
            fx += dx * k;
            fy += dy * k;
            fz += dz * k;
        }
        double f = strength / wanted.size();
        vector.set(fx * f, fy * f, fz * f);
        return vector;
    }
}
