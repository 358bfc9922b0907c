package io.graphml.serial;

/**
 * An <code>ElementHandler</code> that forwards every callback to the handlers added to it.
 */
public interface HandlerSet extends ElementHandler {
  void addHandler(ElementHandler handler);

  void removeHandler(ElementHandler handler);
}
