/*
 * Declares the callbacks a writer fires while it writes a graph, mostly as before and after pairs
 * around the document, the graph, nodes, edges, labels, elements, children and attributes. Each
 * callback gets a SerializationEvent holding the writer, the context and the value being written,
 * and any callback can throw SerializationException to stop the writing.
 */
package io.graphml.serial;

import java.util.EventListener;

/**
 * Receives the callbacks that <code>GraphWriter</code> fires while it writes a graph.
 * Each callback gets the context and the value of the part being written.
 */
public interface ElementHandler extends EventListener {
  /**
   * GraphWriter fires this before it opens the root element, and fires onEnd after closing it,
   * just before flushing.
   */
  void onStart(SerializationEvent event) throws SerializationException;

  void onEnd(SerializationEvent event) throws SerializationException;

  void onBeforeGraph(SerializationEvent event) throws SerializationException;

  void onAfterGraph(SerializationEvent event) throws SerializationException;

  void onBeforeNode(SerializationEvent event) throws SerializationException;

  void onAfterNode(SerializationEvent event) throws SerializationException;

  void onBeforeEdge(SerializationEvent event) throws SerializationException;

  void onAfterEdge(SerializationEvent event) throws SerializationException;

  void onBeforeLabel(SerializationEvent event) throws SerializationException;

  void onAfterLabel(SerializationEvent event) throws SerializationException;

  void onBeforeElement(SerializationEvent event) throws SerializationException;

  void onAfterElement(SerializationEvent event) throws SerializationException;

  void onBeforeChildren(SerializationEvent event) throws SerializationException;

  void onAfterChildren(SerializationEvent event) throws SerializationException;

  /**
   * GraphWriter fires this right after opening an element, so a handler can still add attributes
   * to that element.
   */
  void onBeforeAttributes(SerializationEvent event) throws SerializationException;

  void onAfterAttributes(SerializationEvent event) throws SerializationException;
}
