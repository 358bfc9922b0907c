/*
 * An ElementHandler whose callbacks all do nothing, so a subclass overrides only the callbacks it
 * cares about. HandlerDispatcher invokes every callback on each registered handler, and these
 * empty bodies let the unneeded ones pass without effect.
 */
package io.graphml.serial;

/**
 * A convenience implementation of the <code>ElementHandler</code> interface
 * with empty implementations for all methods.
 */
public class NoOpHandler implements ElementHandler {
  /**
   * Declares SerializationException without throwing it; an override may narrow the throws clause,
   * as SchemaLocationWriter.onBeforeEdge does.
   */
  public void onBeforeLabel(SerializationEvent event) throws SerializationException {
  }

  public void onAfterLabel(SerializationEvent event) throws SerializationException {
  }

  public void onStart(SerializationEvent event) throws SerializationException {
  }

  public void onEnd(SerializationEvent event) throws SerializationException {
  }

  /**
   * Graph, node and edge callbacks come in before/after pairs; overriding one of a pair does not
   * require overriding the other.
   */
  public void onBeforeGraph(SerializationEvent event) throws SerializationException {
  }

  public void onAfterGraph(SerializationEvent event) throws SerializationException {
  }

  public void onBeforeNode(SerializationEvent event) throws SerializationException {
  }

  public void onAfterNode(SerializationEvent event) throws SerializationException {
  }

  public void onBeforeEdge(SerializationEvent event) throws SerializationException {
  }

  public void onAfterEdge(SerializationEvent event) throws SerializationException {
  }

  public void onBeforeElement(SerializationEvent event) throws SerializationException {
  }

  public void onAfterElement(SerializationEvent event) throws SerializationException {
  }

  public void onBeforeChildren(SerializationEvent event) throws SerializationException {
  }

  public void onAfterChildren(SerializationEvent event) throws SerializationException {
  }

  /**
   * Attribute callbacks are separate from element callbacks, so a subclass can act on either phase
   * alone.
   */
  public void onBeforeAttributes(SerializationEvent event) throws SerializationException {
  }

  public void onAfterAttributes(SerializationEvent event) throws SerializationException {
  }
}
