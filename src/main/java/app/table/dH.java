package app.table;

/**
 * Handler slot of an edge realizer configuration.
 */
public interface dH {
}
