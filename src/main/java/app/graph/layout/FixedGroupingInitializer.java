package app.graph.layout;

import a.layout.grouping.GroupKeys;
import app.reflect.DataProvider;
import app.reflect.NodeCursor;

/** Fixes the records of the group nodes. */
class FixedGroupingInitializer {

    FixedGroupingInitializer() {
    }

    /** Sets the fixed flag of each node that the graph's group data marks. */
    void initialize(LayoutSnapshot snapshot) {
        DataProvider groups = snapshot.getGraph().getDataProvider(GroupKeys.GROUP);
        if (groups == null) {
            return;
        }
        for (NodeCursor c = snapshot.getGraph().nodes(); c.ok(); c.next()) {
            if (groups.getBool(c.node())) {
                snapshot.getState(c.node()).setFixed(true);
            }
        }
    }
}
