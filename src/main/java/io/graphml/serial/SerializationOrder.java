package io.graphml.serial;

import app.util.Compare;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates descriptors for ordering serialization output of
 * <code>SerializationPolicy</code> objects relative to the children.
 */
public final class SerializationOrder implements Comparable {
  /**
   * This map must be declared before the constants. Their constructors register themselves in it
   * during class initialization.
   */
  private static final Map byName = new HashMap();
  /**
   * Order before the children.
   */
  public static final SerializationOrder BEFORE_CHILDREN = new SerializationOrder("BEFORE_CHILDREN", -10);
  /**
   * Default order.
   */
  public static final SerializationOrder DEFAULT = new SerializationOrder("DEFAULT", 0);
  /**
   * Order after the children.
   */
  public static final SerializationOrder AFTER_CHILDREN = new SerializationOrder("AFTER_CHILDREN", 10);

  /**
   * Only this number decides the ordering. BEFORE_CHILDREN (-10) sorts before DEFAULT (0), which
   * sorts before AFTER_CHILDREN (10).
   */
  private final int order;
  private final String name;

  private SerializationOrder(String name, int order) {
    this.order = order;
    this.name = name;
    byName.put(name, this);
  }

  public String toString() {
    return name;
  }

  public int compareTo(Object o) {
    return Compare.compare(order,(( SerializationOrder ) o).order);
  }

  /**
   * Returns a name representing this order.
   */
  public String getName() {
    return name;
  }

  /**
   * Matches the exact, case-sensitive constant name, for example "DEFAULT". Null throws
   * NullPointerException, and an unknown name throws IllegalArgumentException.
   */
  public static SerializationOrder fromName(String name) {
    if(name == null) throw new NullPointerException("String value must not be null");
    if(byName.containsKey(name)) return ( SerializationOrder ) byName.get(name);
    throw new IllegalArgumentException("Unknown String value for enumeration");
  }
}
