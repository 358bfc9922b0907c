/*
 * Bundles a key with a NodeList built from each of two cursors, each list sorted at construction
 * by its own comparator, and bases equality and hashing on all three. Because sorting happens
 * before any comparison, two pairs built from the same nodes in different cursor orders come out
 * equal as long as the comparators put those nodes in the same order.
 */
package app.layout;

import app.reflect.NodeCursor;
import app.reflect.NodeList;

// A key together with two sorted NodeLists; equality compares all three
class SortedPair {
    private NodeList sources;
    private NodeList targets;
    private Object key;

    SortedPair(NodeCursor src, NodeCursor tgt, Object key) {
        this.key = key;
        this.sources = new NodeList(src);
        this.sources.sort(new SourceNodeComparator(this));
        this.targets = new NodeList(tgt);
        this.targets.sort(new TargetNodeComparator(this));
    }

    public boolean equals(Object o) {
        // Check if both objects are the same instance.
        if (this == o) return true;
        // Check if the object is null or not of the same class.
        if (o == null || getClass() != o.getClass()) return false;
        // Cast the object to SortedPair class.
        SortedPair sortedPair = (SortedPair) o;
        // Compare the key objects.
        if (key != null ? !key.equals(sortedPair.key) : sortedPair.key != null) return false;
        // Compare the sorted NodeLists
        if (!sources.equals(sortedPair.sources)) return false;
        if (!targets.equals(sortedPair.targets))
            return false;
        return true;
    }

    /**
     * Uses the same three values as equals, so equal pairs always hash alike; a null key
     * contributes 0.
     */
    public int hashCode() {
        // Compute the hash code based on the sorted NodeLists and the key object.
        int result = sources.hashCode();
        result = 31 * result + targets.hashCode();
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

}
