package a.f.a.b;

/**
 * Stands in for the GraphML framework's deserialization exception.
 */
public class l extends Exception {
}
