package io.graphml.serial;

import java.io.IOException;

/**
 * Thrown when anything goes wrong while writing out a Graph as GraphML.
 */
public class SerializationException extends IOException {
  /**
   * Constructs a SerializationException.
   */
  public SerializationException() {
  }

  /**
   * Constructs a SerializationException.
   *
   * @param s the detail message
   */
  public SerializationException(final String s) {
    super(s);
  }

  /**
   * Constructs a SerializationException with a cause.
   *
   * @param message detailed message
   * @param e cause
   */

  public SerializationException(String message, Exception e) {
    super(message);
    // The cause is attached after super(message). A second initCause call on this exception would
    // throw IllegalStateException.
    super.initCause(e);
  }

  public static boolean verbose;
}
