package app.table;

/**
 * Initializer of a node realizer configuration: runs when a realizer takes the configuration.
 */
public interface NodeRealizerInitializer {
    void apply(ConfigurableRealizer realizer);
}
