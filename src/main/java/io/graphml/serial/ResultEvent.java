package io.graphml.serial;

import java.util.EventObject;
import java.util.List;

/**
 * Carries the list of <code>Binding</code>s that <code>ContextListener</code>s fill.
 */
public class ResultEvent extends EventObject {
  private final SerializationContext context;
  private final List bindings;

  public ResultEvent(final Object source,
                     final SerializationContext context,
                     final List bindings) {
    super(source);
    this.context = context;
    this.bindings = bindings;
  }

  /**
   * Returns the live list: bindings added to it are used by the serializer.
   */
  public List getBindings() {
    return bindings;
  }

  public SerializationContext getContext() {
    return context;
  }
}
