package app.table;

/**
 * A realizer whose behaviour comes from a named configuration of handlers: an edge configuration
 * (RealizerConfig, set through EdgeConfigRegistry) and a node configuration (RealizerConfiguration,
 * set through NodeConfigRegistry).
 */
public class ConfigurableRealizer {

    /** Handler interface classes, looked up once by EdgeConfigRegistry. */
    static Class bendHandlerClass, pathCalculatorClass, alClass, dHClass, b_Class, fVClass, ftClass, jQClass, cKClass, qClass,
            lClass, eQClass, bfClass, initializerClass, aTClass, uClass;

    private RealizerConfig edgeConfig;

    /** The node configuration, or null. */
    RealizerConfiguration configuration;

    static RealizerConfig configOf(ConfigurableRealizer realizer) {
        return realizer.edgeConfig;
    }

    static void setConfig(ConfigurableRealizer realizer, RealizerConfig config) {
        realizer.edgeConfig = config;
    }

    /**
     * Runs after a new configuration is in place. Subclasses update what they derive from the
     * configuration's handlers.
     */
    public void configurationChanged() {
    }

    /**
     * Runs when the realizer's drawing is out of date. Subclasses drop what they cached for it.
     */
    public void invalidate() {
    }
}
