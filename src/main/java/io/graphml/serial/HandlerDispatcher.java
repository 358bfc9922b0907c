/*
 * Broadcasts each serialization callback to every registered ElementHandler, in the order they
 * were added. Each callback method copies the handler list before iterating, so a handler that
 * adds or removes handlers during a callback changes only later callbacks. Results are not
 * collected, and an exception from one handler propagates and skips the remaining handlers for
 * that callback. GraphmlSerializer holds one dispatcher as its handler set, and its writeGraph
 * removes and then re-adds its SchemaLocationWriter so that this handler sits at the end of the
 * list.
 */
package io.graphml.serial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Dispatcher for handler methods.
 * Forwards update events to appropriate methods in all handlers registered via
 * {@link #addHandler(ElementHandler)}.
 */
class HandlerDispatcher implements HandlerSet {
  /**
   * Assigned in the constructor and mutated only by addHandler and removeHandler.
   */
  private List handlers;
  public HandlerDispatcher() {
    super();
    handlers = new LinkedList();
  }

  /**
   * Every callback below follows this copy-then-broadcast pattern; only the ElementHandler method
   * invoked differs.
   */
  public void onAfterChildren(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      // The snapshot keeps the iteration valid if a handler calls addHandler or removeHandler on
      // this dispatcher while being notified.
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        // addHandler accepts only ElementHandler, so this cast cannot fail for entries added
        // through it.
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterChildren(event);
      }
    }
  }

  public void onAfterEdge(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterEdge(event);
      }
    }
  }

  /**
   * Handlers see the attribute phase opening in list order; a handler added later runs after those
   * added earlier.
   */
  public void onBeforeAttributes(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeAttributes(event);
      }
    }
  }

  public void onAfterNode(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterNode(event);
      }
    }
  }

  /**
   * An exception here leaves later handlers without the graph-start notification.
   */
  public void onBeforeGraph(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeGraph(event);
      }
    }
  }

  public void onBeforeElement(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeElement(event);
      }
    }
  }

  public void onBeforeNode(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeNode(event);
      }
    }
  }

  public void onBeforeChildren(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeChildren(event);
      }
    }
  }

  public void onBeforeLabel(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeLabel(event);
      }
    }
  }

  public void onAfterAttributes(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterAttributes(event);
      }
    }
  }

  /**
   * SchemaLocationWriter overrides this callback to add root attributes, so its position in the
   * list decides when those attributes are added.
   */
  public void onBeforeEdge(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onBeforeEdge(event);
      }
    }
  }

  public void onEnd(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onEnd(event);
      }
    }
  }

  /**
   * Copied per call like the rest, so the cost grows with the number of handlers on every event.
   */
  public void onStart(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onStart(event);
      }
    }
  }

  public void onAfterElement(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterElement(event);
      }
    }
  }

  public void onAfterLabel(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterLabel(event);
      }
    }
  }

  public void onAfterGraph(final SerializationEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ElementHandler h = (ElementHandler) i.next();
        h.onAfterGraph(event);
      }
    }
  }

  /**
   * Appends at the end; adding the same handler twice makes it receive each callback twice.
   */
  public void addHandler(final ElementHandler handler) {
    handlers.add(handler);
  }

  /**
   * List.remove drops only the first occurrence, so a handler added twice still receives callbacks
   * once after one removal.
   */
  public void removeHandler(final ElementHandler handler) {
    handlers.remove(handler);
  }
}
