package io.graphml.serial;

import java.util.EventObject;

/**
 * Used as an argument in {@link ElementHandler} callbacks.
 */
public class SerializationEvent extends EventObject {
  /**
   * The event never replaces its context or value, so every handler that receives it sees the same
   * pair.
   */
  private final SerializationContext context;
  private final Object value;

  /**
   * EventObject rejects a null source with IllegalArgumentException.
   */
  public SerializationEvent(Object source, SerializationContext context, Object value) {
    super(source);
    this.context = context;
    this.value = value;
  }

  //Our Context
  public SerializationContext getContext() {
    return context;
  }
  // The element to be serialized
  public Object getValue() {
    return value;
  }
}
