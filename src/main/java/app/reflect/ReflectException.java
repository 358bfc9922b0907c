package app.reflect;

/**
 * Thrown when a member cannot be resolved or called.
 */
public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }
}
