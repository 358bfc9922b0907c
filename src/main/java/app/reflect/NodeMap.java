package app.reflect;

/**
 * Data kept per node.
 */
public interface NodeMap extends DataMap {
}
