package app.table;

/**
 * A named edge configuration: one handler for each of the handler interfaces. Built by
 * EdgeConfigRegistry.
 */
final class RealizerConfig {

    final String name;
    al alImpl;
    dH dHImpl;
    b_ b_Impl;
    fV fVImpl;
    ft ftImpl;
    PathCalculator pathCalculator;
    jQ jQImpl;
    cK cKImpl;
    q qImpl;
    l lImpl;
    BendHandler bendHandler;
    eQ eQImpl;
    bf bfImpl;
    EdgeRealizerInitializer initializer;
    aT aTImpl;
    u uImpl;

    RealizerConfig(String name) {
        this.name = name;
    }
}
