package io.graphml.serial;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import io.graphml.TypeResolution;

/**
 * Provides the name of a key.
 */
public interface KeyNameProvider {

  /**
   * Returns the key name for a node.
   *
   * @param property the property that is about to be serialized.
   * @param context  the writing context.
   * @return the key name
   */
  String getKeyName(final Node2 property, final SerializationContext context);

  /**
   * Returns the key name for an edge.
   *
   * @param value   the value that is about to be serialized.
   * @param context the writing context.
   * @return the key name
   */
  String getKeyName(final Edge value, final SerializationContext context);

  /**
   * Returns the key name for a resolved data type.
   *
   * @param resolution the resolved data type that is about to be mapped onto a key
   * @param owner      the owner of the data that will get the key assigned
   * @param context    the writing context.
   * @return the key name
   */
  String getKeyName(final TypeResolution resolution, final Node2 owner, final SerializationContext context);

  /**
   * Returns the key name for a graph.
   *
   * @param value   the value that is about to be serialized.
   * @param context the writing context.
   * @return the key name
   */
  String getKeyName(final Graph value, final SerializationContext context);
}
