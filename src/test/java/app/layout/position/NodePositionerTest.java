/*
 * Tests NodePositioner.assignCoordinates, which sets the centre x of the nodes in the given layers
 * with spacing 10. It also tests checkConstraints, which marks edges in a boolean array. Layers
 * are built from rows of names, and edges carry port x offsets at each end. run prints every
 * centre x in creation order, so each test checks a whole layout in one string.
 */
package app.layout.position;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.reflect.NodeMap;
import app.util.DataMaps;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class NodePositionerTest {

    private final LayoutGraph g = new LayoutGraph();
    private final Map<String, Node2> nodes = new LinkedHashMap<String, Node2>();
    /**
     * Marks dummy nodes; both checkConstraints and the positioner read this map.
     */
    private final NodeMap dummies = g.createNodeMap();
    private NodeList[] layers;

    /* One layer per row of space-separated names, y 50 apart, width 20. */
    private void layers(String... rows) {
        layers = new NodeList[rows.length];
        for (int l = 0; l < rows.length; l++) {
            layers[l] = new NodeList();
            for (String name : rows[l].split(" ")) {
                Node2 n = g.createNode();
                g.setSize(n, new Dimension(20, 10));
                g.setCenter(n, new Point(0, 50 * l));
                nodes.put(name, n);
                layers[l].add(n);
            }
        }
    }

    /**
     * The port offsets are x relative to each end's centre, with y 0.
     */
    private Edge edge(String source, String target, double sourceX, double targetX) {
        Edge e = g.createEdge(nodes.get(source), nodes.get(target));
        g.setSourcePoint(e, new Point(sourceX, 0));
        g.setTargetPoint(e, new Point(targetX, 0));
        return e;
    }

    /* Runs the positioner and lists every centre x with three decimals. */
    private String run() {
        new NodePositioner().assignCoordinates(g, layers, dummies, 10);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Node2> n : nodes.entrySet()) {
            sb.append(String.format(" %s=%.3f", n.getKey(), g.getCenter(n.getValue()).x));
        }
        return sb.toString().trim();
    }

    @Test
    public void placesTheMedianOfFourPasses() {
        layers("a", "b c", "d");
        Edge ba = edge("b", "a", 0, 0);
        edge("c", "a", 0, 0);
        edge("d", "b", 0, 0);
        edge("d", "c", 0, 0);
        // b and c sit 30 apart, the width 20 plus spacing 10, balanced around a and d at 0; b
        // keeps its y of 50 and the edge keeps its direction.
        assertEquals("a=0.000 b=-15.000 c=15.000 d=0.000", run());
        assertEquals(50, g.getCenter(nodes.get("b")).y, 0);
        assertEquals(nodes.get("b"), ba.source());
    }

    @Test
    public void fixesOnlyTheEdgeCrossingAnInnerSegment() {
        layers("t", "d1 v", "u d2", "s");
        edge("s", "d2", 0, 0);
        edge("d2", "d1", 0, 0);
        edge("d1", "t", 0, 0);
        edge("s", "u", 0, 0);
        edge("u", "v", 0, 0);
        edge("v", "t", 0, 0);
        dummies.set(nodes.get("d1"), Boolean.TRUE);
        dummies.set(nodes.get("d2"), Boolean.TRUE);
        boolean[] fixed = new boolean[6];
        NodePositioner.checkConstraints(layers, DataMaps.createEdgeMarker(fixed), dummies,
                new int[] {0, 0, 1, 0, 1, 0});
        // Only the fifth edge, u→v, is marked, because it crosses the segment d2→d1 between the
        // two dummies.
        assertArrayEquals(new boolean[] {false, false, false, false, true, false}, fixed);
        // The dummy chain d1, d2 stays straight at x 0 while u and v move out to -30 and 30.
        assertEquals("t=15.000 d1=0.000 v=30.000 u=-30.000 d2=0.000 s=-15.000", run());
    }

    @Test
    public void alignsEachLayerToTheOnePlacedBefore() {
        layers("a", "b c", "d e f", "g h");
        edge("e", "b", 0, 0);
        edge("g", "d", 0, 0);
        // Neighbours in each layer lie 30 apart, and the connected pairs e, b and g, d end up
        // vertically aligned.
        assertEquals("a=-13.125 b=1.875 c=31.875 d=-28.125 e=1.875 f=31.875 g=-28.125 h=1.875",
                run());
    }

    @Test
    public void portOffsetsMeetOnAVerticalEdge() {
        layers("m", "k");
        edge("k", "m", 5, 0);
        // k's port lies 5 right of its centre and m's at its centre, so m at 2.5 and k at -2.5 put
        // both ends at x 2.5 and the edge runs straight.
        assertEquals("m=2.500 k=-2.500", run());
    }

    @Test
    public void classShiftKeepsTheMinimumGap() {
        layers("a b", "c d", "e f", "g");
        edge("d", "b", 0, -5);
        edge("e", "c", 0, 5);
        edge("f", "d", 5, -5);
        // Each layer keeps neighbours at least 30 apart (a to b 30, c to d 45, e to f 30), and the
        // port offsets make every edge vertical; for example, d + 0 and b - 5 both give 18.929.
        assertEquals("a=-6.071 b=23.929 c=-26.071 d=18.929 e=-21.071 f=8.929 g=1.429", run());
    }
}
