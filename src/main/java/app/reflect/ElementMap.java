package app.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * Node and edge map of a {@link Graph}, keyed by the element object. Typed getters read what any
 * setter stored; null keys are not stored.
 */
class ElementMap implements NodeMap {

    private final Map<Object, Object> values = new HashMap<Object, Object>();

    public Object get(Object key) {
        return values.get(key);
    }

    public int getInt(Object key) {
        Object v = values.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    public double getDouble(Object key) {
        Object v = values.get(key);
        return v == null ? 0.0 : ((Number) v).doubleValue();
    }

    public boolean getBool(Object key) {
        Object v = values.get(key);
        return v != null && ((Boolean) v).booleanValue();
    }

    public void set(Object key, Object value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public void setInt(Object key, int value) {
        set(key, Integer.valueOf(value));
    }

    public void setBool(Object key, boolean value) {
        set(key, Boolean.valueOf(value));
    }

    public void setDouble(Object key, double value) {
        set(key, Double.valueOf(value));
    }

    void clear() {
        values.clear();
    }
}
