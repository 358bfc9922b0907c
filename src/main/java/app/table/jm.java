package app.table;

/**
 * Handler slot of a node realizer configuration.
 */
public interface jm {
}
