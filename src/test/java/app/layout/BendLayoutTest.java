/*
 * Checks that BendLayout clears the bends and zeroes both end points only on edges that its
 * bendFlags map marks true. The test runs the layout twice on one graph, first with no map and
 * then with only e1 flagged.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.PointList;

import org.junit.Test;

public class BendLayoutTest {

    @Test
    public void resetsOnlyTheFlaggedEdges() {
        LayoutGraph g = new LayoutGraph();
        Node2 a = g.createNode();
        Edge e1 = g.createEdge(a, g.createNode());
        Edge e2 = g.createEdge(a, g.createNode());
        PointList bends = new PointList();
        bends.add(new Point(5, 5));
        for (Edge e : new Edge[] {e1, e2}) {
            g.setPath(e, bends);
            g.setSourcePoint(e, new Point(1, 1));
            g.setTargetPoint(e, new Point(2, 2));
        }
        // With no flag map set, nothing is touched, so e1 still holds its one bend at (5,5).
        BendLayout layout = new BendLayout();
        layout.doLayout(g);
        assertEquals(1, g.getPath(e1).points().size());

        DataMap flags = g.createEdgeMap();
        flags.setBool(e1, true);
        layout.bendFlags = flags;
        layout.doLayout(g);
        // Flagged e1 loses its bend and both its ports go to zero, while unflagged e2 keeps its
        // bend and its target (2,2).
        assertEquals(0, g.getPath(e1).points().size());
        assertEquals(0, g.getSourcePoint(e1).x, 0);
        assertEquals(0, g.getTargetPoint(e1).y, 0);
        assertEquals(1, g.getPath(e2).points().size());
        assertEquals(2, g.getTargetPoint(e2).y, 0);
    }
}
