package io.graphml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates descriptors for the kinds of GraphML elements a
 * <code>SerializationPolicy</code> can be bound to.
 */
public final class ElementType {
  /**
   * This list must be declared before the constants. Their constructors add themselves to it
   * during class initialization.
   */
  private static final List all = new ArrayList();
  /**
   * Every kind of element.
   */
  public static final ElementType DEFAULT = new ElementType("all");
  /**
   * The graph element.
   */
  public static final ElementType GRAPH = new ElementType("graph");
  /**
   * The node elements.
   */
  public static final ElementType NODE = new ElementType("node");
  /**
   * The edge elements.
   */
  public static final ElementType EDGE = new ElementType("edge");

  private final String name;

  private ElementType(String name) {
    this.name = name;
    all.add(this);
  }

  /**
   * Returns the name used for the <code>for</code> attribute of a GraphML key.
   */
  public String toString() {
    return name;
  }

  /**
   * Returns every constant, in declaration order.
   */
  public static Collection all() {
    return Collections.unmodifiableList(all);
  }
}
