package io.graphml.serial;

/**
 * This interface defines several property keys that are used internally for serialization.
 */
public interface SerializationProperties {
  /**
   * The property key for the current key scope.
   */
  String CURRENT_KEY_SCOPE = "y.io.graphml.output.SerializationProperties.CURRENT_KEY_SCOPE";

  /**
   * The property key for <code>Boolean</code> objects, indicating if realizers
   * for which no serialization handler is known should be discarded.
   */
  String IGNORE_UNKNOWN_REALIZERS = "y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS";
}
