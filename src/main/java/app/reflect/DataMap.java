package app.reflect;

/**
 * Data kept per element, readable and writable.
 */
public interface DataMap extends DataProvider {

    void set(Object key, Object value);

    void setInt(Object key, int value);

    void setBool(Object key, boolean value);

    void setDouble(Object key, double value);
}
