package a.f.a.c;

/**
 * Stands in for the GraphML framework's output service key of the same short name, the display
 * graph's value mapper (no members).
 */
public interface h {
}
