/*
 * Reads per-node damping from the graph's data provider under LayoutKeys.DAMPING and rewrites a
 * visited node state's force as force·(1 - damping).
 */
package app.graph.layout;

import app.graph.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.NodeCursor;

/** Scales the force of each node down by its damping value. */
class DampingModifier implements LayoutAction {

    DampingModifier() {
    }

    public void apply(LayoutContext context, LayoutSnapshot model) {
        boolean on = Flags.ON;
        LayoutGraph graph = model.getGraph();
        DataProvider dampings = graph.getDataProvider(LayoutKeys.DAMPING);
        // Without a damping provider no force is touched.
        if (dampings == null) {
            return;
        }
        NodeCursor cursor = graph.nodes();
        while (cursor.ok()) {
            Node2 node = cursor.node();
            NodeState state = model.getState(node);
            double force = state.getForce();
            double damping = dampings.getDouble(node);
            // Damping 0 keeps the force, 1 zeroes it, 0.25 turns 8 into 6, and values above 1 flip
            // its sign.
            state.setForce(force * (1.0 - damping));
            cursor.next();
            if (on) {
                break;
            }
        }
    }

}
