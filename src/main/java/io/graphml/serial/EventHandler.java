package io.graphml.serial;

import java.util.EventListener;

/**
 * An <code>EventListener</code> for one <code>HandlingEvent</code>.
 */
public interface EventHandler extends EventListener {
/**
 * Invoked for a value that is to be serialized.
 * An implementation that writes the value marks the event as handled.
 */
  void handle(HandlingEvent event) throws SerializationException;
}
