package app.reflect;

/**
 * Read access to data kept per element. Unset elements give null, 0, 0.0 or false.
 */
public interface DataProvider {

    Object get(Object key);

    int getInt(Object key);

    double getDouble(Object key);

    boolean getBool(Object key);
}
