package io.graphml.serial;

import java.util.EventListener;

/**
 * An interface used by <code>GraphmlSerializer</code> for collecting
 * the bindings of policies to element types.
 */
public interface ContextListener extends EventListener {
  /**
   * Intercepts and possibly modifies the list of bindings
   * carried by the event.
   */
  void onResult(final ResultEvent event) throws SerializationException;
}
