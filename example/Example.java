/*
 * Builds a graph of one 40x20 root and three 30x20 children, each joined to the root by an edge.
 * It sets a tree layout with spacing 20 on a RouterConfig, runs it on the graph, then prints each
 * node's index and coordinates.
 */
import app.geometry.Dimension;
import app.graph.LayoutGraph;
import app.layout.RouterConfig;
import app.layout.TreeLayout;
import app.reflect.Node2;
import app.reflect.NodeCursor;

/** Lays out a root with three children as a tree and prints where the nodes went. */
public class Example {
    public static void main(String[] args) {
        LayoutGraph graph = new LayoutGraph();
        Node2 root = graph.createNode();
        graph.setSize(root, new Dimension(40, 20));
        for (int i = 0; i < 3; i++) {
            Node2 child = graph.createNode();
            graph.setSize(child, new Dimension(30, 20));
            graph.createEdge(root, child);
        }
        TreeLayout tree = new TreeLayout();
        tree.setSpacing(20);
        RouterConfig config = new RouterConfig();
        config.setLayout(tree);
        // The tree layout has to be set on the config before doLayout runs it on the graph.
        config.doLayout(graph);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Node2 n = c.node();
            System.out.println("node " + n.index() + " at (" + graph.getX(n) + ", " + graph.getY(n) + ")");
        }
    }
}
