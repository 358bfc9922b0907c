package io.graphml.serial;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Group;
import app.reflect.Node2;
import app.reflect.NodeList;

/**
 * An interface definition for data mapping during writing out
 * the input graph.
 */
public interface ValueMapper {
  /**
   * Checks for the availability of a data mapping for <code>property</code>.
   *
   * @param context   the current serialization context
   * @param property  the property to check for a mapping
   * @return <code>true</code> if a mapping exists and <code>false</code> otherwise.
   */
  boolean hasMapping(SerializationContext context, Node2 property);

  /**
   * Returns a <code>NodeList</code> containing the mappings for writing out
   * <code>property</code>.
   *
   * @param context  the current serialization context
   * @param property the property to get a descriptor for
   * @return a <code>NodeList</code> containing the mappings for writing out
   * <code>property</code>
   */
  NodeList getDescriptor(SerializationContext context, Node2 property);

  /**
   * Returns the default Node for a new mapping.
   *
   * @param context the current serialization context
   * @return the default Node for a new mapping.
   */
  Node2 resolveDefault(SerializationContext context);

  /**
   * Transforms a descriptor node.
   *
   * @param context   the current serialization context
   * @param descriptor the descriptor to transform
   * @return the transformed descriptor
   */
  Node2 transform(SerializationContext context, Node2 descriptor);

  /**
   * Merges a descriptor into a mapping.
   *
   * @param context    the current serialization context
   * @param mapping    the mapping to merge the descriptors into
   * @param descriptor the descriptor to merge into the mapping
   * @return the resulting mapping combined from <code>mapping</code> and
   *         <code>descriptor</code>
   */
  Node2 merge(SerializationContext context, Node2 mapping, Node2 descriptor);

  /**
   * Retrieves the collector for the descriptors of <code>mapping</code>.
   *
   * @param context the current serialization context
   * @param mapping the mapping to search for
   * @return the collector for the descriptors
   */
  Group getCollector(SerializationContext context, Graph mapping);

  /**
   * Find a Graph associated with the current context.
   *
   * @param context the current serialization context
   * @param target  the element to find a mapping for
   * @return a Graph that can be used for data mapping
   */
  Graph findMapping(SerializationContext context, Node2 target);

  /**
   * Finds the target node in the given context for given edge.
   *
   * @param context the current serialization context
   * @param edge    the edge which target needs to be resolved
   * @return the node which contains the target value of <code>edge</code> within the current context.
   */
  Node2 lookupTarget(SerializationContext context, Edge edge);

  /**
   * Resolves the target node in the given context for the given edge.
   *
   * @param context the current serialization context
   * @param edge    the edge which target needs to be resolved
   * @return a target node that can be used for <code>edge</code> within the current context.
   */
  Node2 resolveTarget(SerializationContext context, Edge edge);
}
