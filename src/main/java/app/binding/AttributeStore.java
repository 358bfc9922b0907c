package app.binding;

/**
 * Associates values with string keys.
 */
public interface AttributeStore {

    Object getAttribute(String key);

    void removeAttribute(String key);

    void setAttribute(String key, Object value);
}
