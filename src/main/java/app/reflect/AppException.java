package app.reflect;

/**
 * Thrown when a member cannot be resolved or called.
 */
public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
