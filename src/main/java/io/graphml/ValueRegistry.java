package io.graphml;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one value per type. Look-ups match the exact class only.
 */
public class ValueRegistry {
  private final Map values;

  public ValueRegistry() {
    super();
    values = new HashMap();
  }

  public void register(final Class type, final Object value) {
    values.put(type, value);
  }

  public void unregister(final Class type) {
    values.remove(type);
  }

  /**
   * Returns the value registered for the type, or <code>null</code> if there is none.
   */
  public Object lookup(final Class type) {
    return values.get(type);
  }
}
