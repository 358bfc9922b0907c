package app.graph.layout;

import java.util.List;

/**
 * Spring layout of a graph with grouping data ({@code a.layout.grouping.GroupKeys}) whose group
 * nodes are fixed: no box holds them inside the drawing area.
 */
public class GroupingLayout extends SpringLayout {

    private final FixedGroupingInitializer initializer = new FixedGroupingInitializer();

    public GroupingLayout() {
    }

    void addStartActions(List<LayoutAction> actions) {
        actions.add(new FixedGroupingTask(this, initializer));
        super.addStartActions(actions);
    }
}
