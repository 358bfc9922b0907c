package app.table;

/**
 * Bend handler of an edge realizer configuration; every configuration needs one.
 */
public interface BendHandler {
}
