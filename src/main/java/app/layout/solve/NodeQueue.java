/*
 * Keeps entries in a list-backed min-heap ordered by keyOrder on their keys. Each entry records
 * its own slot, so remove and update find it without a search. Every slot change goes through
 * place, which keeps that record in step with the list.
 */
package app.layout.solve;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A binary heap of entries, smallest key first by the given order. The priority behind a key may
 * change; update then puts the entry back in its place.
 */
class NodeQueue {

    private final List<HeapEntry> heap;
    private final Comparator keyOrder;

    NodeQueue(int capacity, Comparator keyOrder) {
        this.heap = new ArrayList<HeapEntry>(capacity);
        this.keyOrder = keyOrder;
    }

    HeapEntry insert(Object key, Object value) {
        HeapEntry entry = new HeapEntry(key, value);
        entry.index = heap.size();
        heap.add(entry);
        siftUp(entry.index);
        return entry;
    }

    boolean isEmpty() {
        return heap.isEmpty();
    }

    /** The smallest entry, which stays in the queue. */
    HeapEntry peek() {
        // Callers check isEmpty first, since get(0) on an empty list throws.
        return heap.get(0);
    }

    void remove(HeapEntry entry) {
        int i = entry.index;
        // The last entry fills the freed slot and may belong above or below it, so it is sifted up
        // and then down. When the removed entry was itself last, dropping it is enough.
        HeapEntry last = heap.remove(heap.size() - 1);
        if (last != entry) {
            place(last, i);
            siftDown(siftUp(i));
        }
    }

    void update(HeapEntry entry, Object key) {
        entry.key = key;
        // A new key may move the entry either way; siftDown starts from the slot where siftUp
        // stopped.
        siftDown(siftUp(entry.index));
    }

    private int siftUp(int i) {
        while (i > 0 && less(i, (i - 1) / 2)) {
            swap(i, (i - 1) / 2);
            i = (i - 1) / 2;
        }
        return i;
    }

    private void siftDown(int i) {
        while (true) {
            int least = i;
            // Only the children 2i+1 and 2i+2 that lie inside the list are compared.
            for (int c = 2 * i + 1; c <= 2 * i + 2 && c < heap.size(); c++) {
                if (less(c, least)) {
                    least = c;
                }
            }
            if (least == i) {
                return;
            }
            swap(i, least);
            i = least;
        }
    }

    private boolean less(int i, int j) {
        return keyOrder.compare(heap.get(i).key, heap.get(j).key) < 0;
    }

    private void swap(int i, int j) {
        HeapEntry a = heap.get(i);
        place(heap.get(j), i);
        place(a, j);
    }

    private void place(HeapEntry entry, int i) {
        heap.set(i, entry);
        entry.index = i;
    }
}
