package io.graphml.serial;

/**
 * Thrown when Graph element cannot be serialized.
 */
public class UnableToSerializeException extends SerializationException {
  /**
   * Constructs an UnableToSerializeException.
   */
  public UnableToSerializeException() {
  }

  /**
   * Constructs an UnableToSerializeException with a detailed message.
   *
   * @param string detailed message
   */
  public UnableToSerializeException(final String string) {
    // This is also an IOException, so a catch for either SerializationException or IOException
    // receives it.
    super(string);
  }

  /**
   * Constructs an UnableToSerializeException with a detailed message and a cause.
   *
   * @param message detailed message
   * @param e cause
   */
  public UnableToSerializeException(final String message, final Exception e) {
    // The cause is kept through the superclass constructor, which attaches it with initCause.
    super(message, e);
  }
}
