package app.graph.hierarchy;

import a.layout.grouping.GroupKeys;
import app.graph.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * The grouping hierarchy of a graph, read from its grouping data: which nodes are groups, and
 * which group each node lies in. The top level has no node, so its key is null.
 */
public class GraphIndex {

    private final Map<Node2, Node2> groups = new HashMap<Node2, Node2>();
    private final Map<Node2, NodeList> children = new HashMap<Node2, NodeList>();
    private final DataProvider groupFlags;

    /** True when the graph carries the group flags, node ids and parent ids. */
    public static boolean isIndexable(LayoutGraph graph) {
        return graph.getDataProvider(GroupKeys.GROUP) != null
                        && graph.getDataProvider(GroupKeys.NODE_ID) != null
                        && graph.getDataProvider(GroupKeys.PARENT_NODE_ID) != null;
    }

    /** Reads the hierarchy; a node whose parent id names no node lies at the top level. */
    public GraphIndex(LayoutGraph graph) {
        groupFlags = graph.getDataProvider(GroupKeys.GROUP);
        DataProvider ids = graph.getDataProvider(GroupKeys.NODE_ID);
        DataProvider parentIds = graph.getDataProvider(GroupKeys.PARENT_NODE_ID);
        Map<Object, Node2> byId = new HashMap<Object, Node2>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            byId.put(ids.get(c.node()), c.node());
        }
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Object parentId = parentIds.get(c.node());
            Node2 group = parentId == null ? null : byId.get(parentId);
            groups.put(c.node(), group);
            getChildren(group).add(c.node());
        }
    }

    /** True for a group node. */
    public boolean isRoot(Node2 node) {
        return groupFlags.getBool(node);
    }

    /** The group the node lies in, or {@link #getRoot()} at the top level. */
    public Node2 getComponent(Node2 node) {
        return groups.get(node);
    }

    /** The top level, which has no node: null. */
    public Node2 getRoot() {
        return null;
    }

    /** The direct members of the group, or the top-level nodes for {@link #getRoot()}. */
    public NodeList getChildren(Node2 group) {
        NodeList list = children.get(group);
        if (list == null) {
            list = new NodeList();
            children.put(group, list);
        }
        return list;
    }

    /** Drops the hierarchy. */
    public void release() {
        groups.clear();
        children.clear();
    }
}
