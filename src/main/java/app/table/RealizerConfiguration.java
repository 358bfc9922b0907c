package app.table;

/**
 * A named node configuration: one handler for each of the handler interfaces. Built by
 * NodeConfigRegistry.
 */
final class RealizerConfiguration {

    final String name;
    eD eDImpl;
    g8 g8Impl;
    bt btImpl;
    ct ctImpl;
    kI kIImpl;
    iU iUImpl;
    f6 f6Impl;
    aJ aJImpl;
    hE hEImpl;
    jA jAImpl;
    dx dxImpl;
    a.e.a.d dImpl;
    ci ciImpl;
    NodeRealizerInitializer initializer;
    aI aIImpl;
    hQ hQImpl;
    jm jmImpl;

    RealizerConfiguration(String name) {
        this.name = name;
    }
}
