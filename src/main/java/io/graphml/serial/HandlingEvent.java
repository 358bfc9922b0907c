/*
 * Carries one value through the chain of EventHandlers. GraphmlSerializer.dispatchEvent stops
 * offering it once the handled flag is true, and serialize throws UnableToSerializeException if no
 * handler sets it.
 */
package io.graphml.serial;

import java.util.EventObject;

/**
 * A handling event for an event handling by a <code>EventHandler</code>.
 */
public final class HandlingEvent extends EventObject {
  private final SerializationContext context;
  private Object value;
  private Class type;
  private boolean handled;

  public HandlingEvent(final Object source,
                       final SerializationContext context,
                       final Object value) {
    // Leaves the requested type null, meaning no type was asked for.
    this(source, context, value, null);
  }

  public HandlingEvent(final Object source,
                       final SerializationContext context,
                       final Object value,
                       final Class type) {
    super(source);
    this.context = context;
    this.value = value;
    this.type = type;
  }

  public Object getValue() {
    return value;
  }

  /**
   * Returns the requested type, may be <code>null</code>.
   */
  public Class getType() {
    return type;
  }

  public boolean isHandled() {
    return handled;
  }

  public void setHandled(boolean value) {
    handled = value;
  }

  public SerializationContext getContext() {
    return context;
  }

  public XmlWriter getWriter() {
    // The writer is read from the context on each call, so a writer set later on a
    // ContextDecorator is picked up.
    return context.getWriter();
  }
}
