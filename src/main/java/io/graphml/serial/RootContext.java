/*
 * The outermost context, built by GraphmlSerializer.createContext, backed by the serializer for
 * attributes, registered values and the handler set. Its serialize calls are dispatched through
 * the serializer's handlers, while the writer and mapping are fixed for the write.
 * ContextDecorator instances are stacked on top of it.
 */
package io.graphml.serial;

import app.reflect.Graph;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The root context used by the GraphmlSerializer.
 */
class RootContext implements SerializationContext {
  private final GraphmlSerializer serializer;
  private XmlWriter writer;
  private Graph mapping;
  private Collection children;

  public RootContext(final GraphmlSerializer serializer, final XmlWriter writer) {
    super();
    this.serializer = serializer;
    children = new ArrayList(1);
    this.writer = writer;
    // The single null entry ends every child list, so a decorator chain with attachments n and g
    // yields [n, g, null]; getChildren returns this list directly.
    children.add(null);
  }

  public Object lookup(final Class type) {
    // A request for the HandlerDispatcher class yields the serializer's handler set instead of a
    // registry entry.
    return type == HandlerDispatcher.class ? serializer.getHandlerSet() : serializer.lookupValue(type);
  }

  public Collection getChildren() {
    return children;
  }

  public Object getAttachment() {
    return null;
  }

  public HandlerSet getHandlers() {
    return serializer.getHandlerSet();
  }

  public XmlWriter getWriter() {
    return writer;
  }

  public Graph getMapping() {
    return mapping;
  }

  void setMapping(final Graph newMapping) {
    mapping = newMapping;
  }

  public Object getAttribute(final Object key) {
    return serializer.getAttribute(key);
  }

  public void serialize(final Object value) throws SerializationException {
    serialize(this, value, null);
  }

  public void serialize(final SerializationContext context, final Object value, final Class type) throws SerializationException {
    serializer.serialize(context, value, type);
  }
}
