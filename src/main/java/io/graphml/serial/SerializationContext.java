package io.graphml.serial;

import app.reflect.Graph;
import io.graphml.ContextBase;

import java.util.Collection;

/**
 * Context provider during writing out the input graph.
 */
public interface SerializationContext extends ContextBase {
  /**
   * Retrieves the attachments of this context and its parents, innermost first.
   */
  Collection getChildren();

  /**
   * Returns the attachment for the current context
   */
  Object getAttachment();

  /**
   * Retrieves the element handlers for the current context.
   */
  HandlerSet getHandlers();

  /**
   * Fetches an object implementing the {@link XmlWriter} interface that
   * allows for element output for the given context.
   */
  XmlWriter getWriter();

  /**
   * Returns the Graph for writing out the input graph for the current context.
   */
  Graph getMapping();

  /**
   * Returns a context attribute.
   */
  Object getAttribute(Object key);

  /**
   * Writes out an element.
   */
  void serialize(Object value) throws SerializationException;

  /**
   * Writes out an element.
   */
  void serialize(SerializationContext context, Object value, Class c) throws SerializationException;
}
