package app.layout.solve;

/**
 * An entry of a {@link NodeQueue}: its key, its value and its place in the heap.
 */
class HeapEntry {

    Object key;
    final Object value;
    int index;

    HeapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    Object getKey() {
        return key;
    }
}
