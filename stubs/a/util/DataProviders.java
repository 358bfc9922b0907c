package a.util;

import app.reflect.DataProvider;

/**
 * Stands in for the graph framework's data-provider helpers: providers computed from the key
 * instead of stored per element.
 */
public final class DataProviders {

    private DataProviders() {
    }

    /** Gives value for every key; getBool reads it as a Boolean, the number getters as a Number. */
    public static DataProvider constant(final Object value) {
        return new ValueProvider() {
            public Object get(Object key) {
                return value;
            }
        };
    }

    /** Gives each key itself. */
    public static DataProvider identity() {
        return new ValueProvider() {
            public Object get(Object key) {
                return key;
            }
        };
    }

    private abstract static class ValueProvider implements DataProvider {

        public int getInt(Object key) {
            Object v = get(key);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        public double getDouble(Object key) {
            Object v = get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
        }

        public boolean getBool(Object key) {
            return Boolean.TRUE.equals(get(key));
        }
    }
}
