/*
 * Checks NodeList's in-place reversal, head and tail cell links, and content-based equals and
 * hashCode. It also covers ArrayEnumerator's last-to-first order and ElementIterator, which
 * repeats its current element until advance is called.
 */
package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ListsTest {

    @Test
    public void nodeListReversesInPlace() {
        Graph g = new Graph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        NodeList l = new NodeList(g.nodes());
        // The list is built from a, b, c and reversed, so the cursor and the head cell start at c
        // and the tail is a.
        l.reverse();
        NodeCursor nc = l.nodes();
        assertSame(c, nc.node());
        nc.next();
        assertSame(b, nc.node());
        assertSame(b, l.getHead().next().current());
        assertSame(a, l.getTail().current());
        assertSame(b, l.getTail().prev().current());
        assertNull(l.getTail().next());
        assertEquals(3, l.size());
        // An empty list has no head cell.
        assertNull(new NodeList().getHead());

        NodeList ab = new NodeList();
        ab.add(a);
        ab.add(b);
        NodeList ab2 = new NodeList();
        ab2.addAll(ab);
        // Equality follows content and order, so the same two nodes reversed no longer compare
        // equal.
        assertEquals(ab, ab2);
        assertEquals(ab.hashCode(), ab2.hashCode());
        ab2.reverse();
        assertNotEquals(ab, ab2);
    }

    @Test
    public void arrayEnumeratorGivesLastToFirst() {
        Object[] arr = {"L0", "L1", "L2"};
        ArrayEnumerator en = new ArrayEnumerator(arr);
        for (int i = 0; i < 3; i++) {
            // Each step writes into the array being enumerated. The last slot can only read L0 if
            // the enumerator does not see the L2 written into arr[0] by the first step.
            arr[i] = en.next();
        }
        assertArrayEquals(new Object[]{"L2", "L1", "L0"}, arr);
    }

    @Test
    public void elementIteratorMovesOnlyOnAdvance() {
        ElementList list = new ElementList();
        list.add("x");
        list.add("y");
        ElementIterator it = list.iterator();
        assertEquals("x", it.next());
        // next() returns the same element again until advance() moves the iterator on.
        assertEquals("x", it.next());
        it.advance();
        assertEquals("y", it.next());
        it.advance();
        assertFalse(it.hasNext());
    }
}
