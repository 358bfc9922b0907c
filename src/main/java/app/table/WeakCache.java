/*
 * Cache that holds keys weakly through WeakHashMap and values through WeakReference, so neither is
 * kept alive by the cache.
 */
package app.table;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class WeakCache {
    private final WeakHashMap entries = new WeakHashMap();

    void put(Object key, Object value) {
        entries.put(key, new WeakReference(value));
    }

    /**
     * Null means either no entry or a value already collected.
     */
    Object get(Object key) {
        WeakReference weakReference = (WeakReference) entries.get(key);
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    void clear() {
        entries.clear();
    }
}
