package app.table;

/**
 * Initializer of an edge realizer configuration: runs when a realizer takes the configuration.
 */
public interface EdgeRealizerInitializer {
    void initialize(ConfigurableRealizer realizer);
}
