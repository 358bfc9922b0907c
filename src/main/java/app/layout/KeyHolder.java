/*
 * Wraps a key so that holders compare and hash by that key alone. The RouterConfig a holder
 * carries plays no part, so holders from different configs with equal keys are equal. A null key
 * matches only another null key and hashes to 0.
 */
package app.layout;

// Wraps a key; equality and hash code depend on the key only
class KeyHolder {
    private final RouterConfig outer;
    private final Object key;

    public KeyHolder(RouterConfig outer, Object key) {
        this.outer = outer;
        this.key = key;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyHolder keyHolder = (KeyHolder) o;
        if (key != null ? !key.equals(keyHolder.key) : keyHolder.key != null)
            return false;
        return true;
    }

    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
