/*
 * Layers a child serialization context over a parent. Registered values, attributes, the writer
 * and the mapping are answered locally first and fall back to the parent when the local value is
 * missing or null, while the handler set and serialize calls go to the parent. The two-argument
 * constructor puts a new attachment in front of the parent's children, so getChildren lists the
 * innermost attachment first. The local registry and attribute map are created only on the first
 * write to them.
 */
package io.graphml.serial;

import app.reflect.Graph;
import io.graphml.ValueRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A SerializationContext implementation that
 * decorates a parent with a new attachment and values.
 */
public class ContextDecorator implements SerializationContext {
  private final SerializationContext parent;
  private final Object attachment;
  private final Collection children;
  private Map attributes;
  private ValueRegistry registry;
  private XmlWriter writer;
  private Graph mapping;

  public ContextDecorator(final SerializationContext parent,
                          final Object attachment) {
    super();
    this.parent = parent;
    this.attachment = attachment;

    // With parent children [g, null] and attachment n, the list becomes [n, g, null].
    final List newList = new ArrayList(1 + parent.getChildren().size());
    newList.add(0, attachment);
    newList.addAll(parent.getChildren());
    children = newList;
    // A Graph attachment becomes this context's mapping; any other attachment leaves mapping null,
    // so getMapping asks the parent.
    if (attachment instanceof Graph) {
      mapping = (Graph) attachment;
    }
  }

  /**
   * This form adds no attachment and shares the parent's children collection as is.
   */
  public ContextDecorator(final SerializationContext parent) {
    super();
    this.parent = parent;
    this.attachment = parent.getAttachment();
    this.children = parent.getChildren();
  }

  /**
   * A null result from the local registry counts as absent, so a local value shadows the parent's
   * only when it is non-null.
   */
  public Object lookup(final Class type) {
    if (registry != null) {
      final Object ret = registry.lookup(type);
      if (ret != null) {
        return ret;
      }
    }
    return parent.lookup(type);
  }

  public void register(final Class type, final Object value) {
    if (registry == null) {
      registry = new ValueRegistry();
    }
    registry.register(type, value);
  }

  /**
   * Only the local registry is affected; the parent's value for the type becomes visible again
   * through lookup.
   */
  public void unregister(final Class type) {
    if (registry != null) {
      registry.unregister(type);
    }
  }

  public Collection getChildren() {
    return Collections.unmodifiableCollection(children);
  }

  public Object getAttachment() {
    return attachment;
  }

  public HandlerSet getHandlers() {
    return parent.getHandlers();
  }

  public SerializationContext getParent() {
    return parent;
  }

  public XmlWriter getWriter() {
    return writer == null ? parent.getWriter() : writer;
  }

  public void setWriter(XmlWriter writer) {
    this.writer = writer;
  }

  public Graph getMapping() {
    return mapping != null ? mapping : parent.getMapping();
  }

  /**
   * A locally stored null cannot hide a parent attribute, because null falls through to the
   * parent.
   */
  public Object getAttribute(final Object key) {
    if (attributes != null) {
      final Object ret = attributes.get(key);
      if (ret != null) {
        return ret;
      }
    }
    return parent.getAttribute(key);
  }

  public void serialize(final Object value) throws SerializationException {
    // Passes this decorator as the context, so handlers see the local state even though dispatch
    // happens at the root serializer.
    serialize(this, value, null);
  }

  public void serialize(final SerializationContext context, final Object value, final Class type) throws SerializationException {
    parent.serialize(context, value, type);
  }

  public void putAttribute(final Object key, final Object value) {
    if (attributes == null) {
      attributes = new HashMap();
    }
    attributes.put(key, value);
  }

  public void removeAttribute(final Object key) {
    if (attributes != null) {
      attributes.remove(key);
    }
  }
}
