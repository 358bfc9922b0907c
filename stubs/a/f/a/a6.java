package a.f.a;

/**
 * Stands in for a GraphML framework service key of the same short name (no members).
 */
public interface a6 {
}
