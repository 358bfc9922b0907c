package app.graph.layout;

import app.graph.LayoutGraph;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.Node2;

/** Copies the layout of a graph's copy back to the graph. */
public class LayoutRestorer {

    private final ForceLookup lookup;

    /** @param lookup maps each original element to its copy */
    public LayoutRestorer(ForceLookup lookup) {
        this.lookup = lookup;
    }

    static ForceLookup getLookup(LayoutRestorer restorer) {
        return restorer.lookup;
    }

    /** Gives each node of the original its copy's centre, then removes the copy of each edge. */
    public void run(LayoutGraph original) {
        for (NodeCursor c = original.nodes(); c.ok(); c.next()) {
            new NodeRestoreTask(this, c.node()).run();
        }
        for (EdgeCursor c = original.edges(); c.ok(); c.next()) {
            new EdgeRemovalTask(this, c.edge()).run();
        }
    }

    /** Gives the original node the centre of its copy; both lie in layout graphs. */
    void restore(Node2 copy, Node2 original) {
        ((LayoutGraph) original.getGraph()).setCenter(original, ((LayoutGraph) copy.getGraph()).getCenter(copy));
    }
}
