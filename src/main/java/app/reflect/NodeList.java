package app.reflect;

import java.util.Arrays;
import java.util.Comparator;

/**
 * An ordered list of nodes, duplicates allowed, made of linked {@link NodeListCell} cells.
 * Two lists are equal when they hold equal nodes in the same order.
 */
public class NodeList {

    private NodeListCell head;
    private NodeListCell tail;
    private int size;

    public NodeList() {
    }

    /** Copies the nodes the cursor still has. */
    public NodeList(NodeCursor cursor) {
        for (; cursor.ok(); cursor.next()) {
            add(cursor.node());
        }
    }

    public void add(Node2 node) {
        NodeListCell cell = new NodeListCell(node);
        cell.prev = tail;
        if (tail != null) {
            tail.next = cell;
        } else {
            head = cell;
        }
        tail = cell;
        size++;
    }

    public void addAll(NodeList list) {
        for (Object node : list.toArray()) {
            add((Node2) node);
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int size() {
        return size;
    }

    /** A cursor from the first node. */
    public NodeCursor nodes() {
        return new ArrayCursor(toArray());
    }

    /** Stable sort of the nodes. */
    public void sort(Comparator order) {
        Object[] nodes = toArray();
        Arrays.sort(nodes, order);
        int i = 0;
        for (NodeListCell cell = head; cell != null; cell = cell.next) {
            cell.value = nodes[i++];
        }
    }

    /** Reverses the list in place. */
    public void reverse() {
        for (NodeListCell cell = head; cell != null; cell = cell.prev) {
            NodeListCell next = cell.next;
            cell.next = cell.prev;
            cell.prev = next;
        }
        NodeListCell first = head;
        head = tail;
        tail = first;
    }

    /** The first cell, or null when empty. */
    public NodeListCell getHead() {
        return head;
    }

    /** The last cell, or null when empty. */
    public NodeListCell getTail() {
        return tail;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeList)) {
            return false;
        }
        return Arrays.equals(toArray(), ((NodeList) o).toArray());
    }

    public int hashCode() {
        return Arrays.hashCode(toArray());
    }

    private Object[] toArray() {
        Object[] nodes = new Object[size];
        int i = 0;
        for (NodeListCell cell = head; cell != null; cell = cell.next) {
            nodes[i++] = cell.value;
        }
        return nodes;
    }
}
