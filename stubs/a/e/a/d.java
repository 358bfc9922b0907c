package a.e.a;

/**
 * Stands in for the view framework's handler interface of the same short name, a slot of a node
 * realizer configuration (no members).
 */
public interface d {
}
