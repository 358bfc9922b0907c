package io.graphml;

/**
 * Gives access to the values registered for a context.
 */
public interface ContextBase {
  /**
   * Returns the value registered for the given type, or <code>null</code>.
   */
  Object lookup(Class type);
}
