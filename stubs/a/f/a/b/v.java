package a.f.a.b;

/**
 * Stands in for the GraphML framework's graph builder of an input run (no members).
 */
public interface v {
}
