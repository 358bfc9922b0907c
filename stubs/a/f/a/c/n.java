package a.f.a.c;

/**
 * Stands in for a GraphML framework output service key of the same short name (no members).
 */
public interface n {
}
