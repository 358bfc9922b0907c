package app.graph.layout;

import app.reflect.NodeList;

import java.util.List;

/**
 * Spring layout of a graph with grouping data ({@code a.layout.grouping.GroupKeys}): before the
 * first pass, each top-level group node grows to hold its members.
 */
public class ClusterLayout extends SpringLayout {

    /** The top-level nodes of the graph being laid out, or null. */
    NodeList roots;

    public ClusterLayout() {
    }

    void addStartActions(List<LayoutAction> actions) {
        actions.add(new ClusterSizeUpdater(this));
        super.addStartActions(actions);
    }
}
