import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.layout.RouterConfig;
import app.layout.TreeLayout;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;

public class Example {
    static String pts(LayoutGraph g, Edge e) {
        StringBuilder b = new StringBuilder("[" + g.dataOf(e).x + "," + g.dataOf(e).y + "] ");
        for (Point p : g.getPath(e).points()) b.append("(" + p.x + "," + p.y + ") ");
        return b.toString();
    }

    public static void main(String[] args) {
        LayoutGraph g = new LayoutGraph();
        Node2 r = g.createNode();
        g.setSize(r, new Dimension(40, 20));
        for (int i = 0; i < 3; i++) {
            Node2 c = g.createNode();
            g.setSize(c, new Dimension(30, 20));
            g.setCenter(c, new Point(i * 10, 0));
            g.createEdge(r, c);
        }
        RouterConfig config = new RouterConfig();
        TreeLayout tree = new TreeLayout();
        tree.setSpacing(20);
        config.setLayout(tree);
        config.doLayout(g);
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            System.out.println("node " + n.index() + " at " + g.getX(n) + ", " + g.getY(n));
        }
        for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            System.out.println("edge " + e.index() + " bends " + pts(g, e)
                + " ends at " + g.pointOf(e).getX() + ", " + g.pointOf(e).getY());
        }
    }
}
