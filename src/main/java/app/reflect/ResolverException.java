package app.reflect;

/**
 * Thrown when a member cannot be resolved or called.
 */
public class ResolverException extends RuntimeException {

    public ResolverException(String message) {
        super(message);
    }
}
