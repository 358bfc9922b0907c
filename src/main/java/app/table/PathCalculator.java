package app.table;

/**
 * Path calculator of an edge realizer configuration; every configuration needs one.
 */
public interface PathCalculator {
}
