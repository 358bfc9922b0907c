package io.graphml.serial;

/**
 * Abstract base implementation of the <code>EventHandler</code>
 * interface that provides type testing.
 */
public abstract class TypeCheckHandler extends ConditionalHandler {
  public boolean accepts(final HandlingEvent event) {
    final Object value = event.getValue();
    final SerializationContext ctx = event.getContext();
    // Requires an exact class match. Subclasses of the target class and null values are rejected.
    return value != null && value.getClass() == targetClass(ctx);
  }

  /**
   * Returns the target class supported by subclasses.
   *
   * @param context the context of the events dispatching
   * @return the target class supported by subclasses.
   */
  protected abstract Class targetClass(final SerializationContext context);
}
