package a.layout.grouping;

/**
 * Stands in for the layout framework's grouping keys: the data-provider keys under which a graph
 * marks its group nodes, the node ids and the parent ids.
 */
public final class GroupKeys {
    public static final Object GROUP = "GroupKeys.GROUP";
    public static final Object NODE_ID = "GroupKeys.NODE_ID";
    public static final Object PARENT_NODE_ID = "GroupKeys.PARENT_NODE_ID";

    private GroupKeys() {
    }
}
