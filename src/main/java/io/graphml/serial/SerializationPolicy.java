package io.graphml.serial;

import java.util.Collection;

/**
 * Encapsulates the actual serialization logic for a node in the mapping
 * keys definition graph.
 */
public interface SerializationPolicy {
  /**
   * A descriptor specifying the order of writing out
   * dependent <code>SerializationPolicy</code> objects.
   *
   * @return the order descriptor
   */
  SerializationOrder getOrder();

  /**
   * Retrieves the required children for using this policy.
   *
   * @return the required children for using this policy.
   */
  Collection getRequiredChildren();

  /**
   * Retrieves the optional children for using this policy.
   *
   * @return the optional children for using this policy.
   */
  Collection getOptionalChildren();

  /**
   * Determines whether this policy is applicable to the given context.
   *
   * @param context the current state of the serialization process
   * @return whether this policy is applicable
   * @throws SerializationException if writing fails
   */
  boolean appliesTo( SerializationContext context) throws SerializationException;

  /**
   * Called before writing the actual data at the context.
   *
   * @param context the current state of the serialization process
   * @throws SerializationException if writing fails
   */
  void writeBefore( SerializationContext context) throws SerializationException;

  /**
   * Called after having written the actual data at the context.
   *
   * @param context the current state of the serialization process
   * @throws SerializationException if writing fails
   */
  void writeAfter( SerializationContext context) throws SerializationException;
}
