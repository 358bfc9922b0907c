/*
 * Wraps an iterator provider so that elements linked to the selection move to the end of forward
 * iteration and to the front of reverse iteration, keeping their base order among themselves. In
 * these tests the linked elements are selected nodes, nodes owning a selected label or port, edges
 * with a selected bend or touching a linked node, and nodes whose parent is linked.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.reflect.Edge;
import app.reflect.Node2;
import org.junit.Test;

public class SelectionOnTopProviderTest {

    /**
     * Drains an iterator into a list so orders can be compared with assertEquals.
     */
    private static List list(Iterator it) {
        List result = new ArrayList();
        it.forEachRemaining(result::add);
        return result;
    }

    @Test
    public void linkedElementsComeLastForwardAndFirstInReverse() {
        RealizerGraph view = new RealizerGraph();
        Node2 a = view.createNode(), b = view.createNode(), c = view.createNode();
        Edge e1 = view.createEdge(a, b);
        List order = Arrays.asList(e1, a, b, c);
        // The base provider ignores the graph and states and always yields e1, a, b, c, or that
        // list reversed, so any change in order comes from the filter.
        IteratorProvider base = new IteratorProvider() {
            public Iterator iterate(RealizerGraph g, int states) {
                return order.iterator();
            }

            public Iterator iterateReverse(RealizerGraph g, int states) {
                List reversed = new ArrayList(order);
                Collections.reverse(reversed);
                return reversed.iterator();
            }
        };
        SelectionOnTopProvider filter = new SelectionOnTopProvider(base, false);
        view.getRealizer(c).setSelected(true);
        // c is selected and already last, so forward order is unchanged while reverse order puts c
        // first.
        assertEquals(Arrays.asList(e1, a, b, c), list(filter.iterate(view, 3)));
        assertEquals(Arrays.asList(c, b, a, e1), list(filter.iterateReverse(view, 3)));
        // With states 1 the edge is dropped and only the nodes remain.
        assertEquals(Arrays.asList(a, b, c), list(filter.iterate(view, 1)));

        view.getRealizer(c).setSelected(false);
        view.getRealizer(a).setSelected(true);
        // Selecting a links both a and its edge e1, and the two move to the end in their base
        // order.
        assertEquals(Arrays.asList(b, c, e1, a), list(filter.iterate(view, 3)));
    }

    @Test
    public void labelsPortsBendsAndAncestorsLinkToo() {
        RealizerGraph view = new RealizerGraph();
        Node2 a = view.createNode(), b = view.createNode(), c = view.createNode(), d = view.createNode();
        Edge e1 = view.createEdge(a, b), e2 = view.createEdge(a, a);
        // The inner provider overrides iterate with a fixed order, which becomes the outer
        // provider's base.
        SelectionOnTopProvider filter = new SelectionOnTopProvider(new SelectionOnTopProvider(null, false) {
            public Iterator iterate(RealizerGraph g, int states) {
                return Arrays.asList(e1, e2, a, b, c, d).iterator();
            }
        }, true);
        RealizerLabel label = new RealizerLabel();
        label.setSelected(true);
        view.getRealizer(b).addLabel(label);
        SelectableItem port = new SelectableItem();
        port.setSelected(true);
        view.getRealizer(c).addPort(port);
        // The same selected item serves as c's port and as a bend of the self-loop e2 on a, so e2
        // is linked while a is not.
        view.getEdgeRealizer(e2).addBend(port);
        // The unlinked a and d come first; e1 is linked because b has a selected label.
        assertEquals(Arrays.asList(a, d, e1, e2, b, c), list(filter.iterate(view, 3)));

        view.setHierarchy(new a.e.a.GraphHierarchy(view));
        view.getHierarchy().setParent(d, c);
        // Once d's parent is the linked node c, d also moves to the end.
        assertEquals(Arrays.asList(a, e1, e2, b, c, d), list(filter.iterate(view, 3)));
    }
}
