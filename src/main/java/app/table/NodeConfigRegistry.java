/*
 * Keeps named realizer configurations, each built from a map keyed by class objects, and lets
 * callers fetch single parts of a configuration, check that a name exists and switch a
 * ConfigurableRealizer to a named configuration. Switching or installing a configuration runs its
 * optional initializer, then tells the realizer its configuration changed and invalidates it. The
 * built-in default configuration named DEFAULT is kept apart from the name map.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NodeConfigRegistry {
    private final RealizerConfiguration defaultConfig;
    /**
     * Name to configuration; a second addConfig with the same name replaces the earlier entry.
     */
    Map configs;
    /**
     * Read-only live view of the keys of configs, so names added or removed later show up here at
     * once.
     */
    Set configNames;
    private static final long cipherKey = HashStamp.join(7103011731258996685L, 3577815274469313861L, null).mix(10982460681937L);

    /**
     * Returns an empty map for callers to fill with class keys and implementations before passing
     * it to addConfig.
     */
    public Map newConfigMap() {
        return new HashMap();
    }

    public void addConfig(String name, Map configData) {
        RealizerConfiguration config = buildConfig(name, configData);
        configs.put(name, config);
    }

    /**
     * Returns null for an unknown name and for a type not listed below; types are matched by exact
     * class identity, so a subclass of a listed type yields null.
     */
    public Object lookupConfig(String name, Class type) {
        long sess = cipherKey ^ 0x23dfca616a77L;
        RealizerConfiguration config = (RealizerConfiguration) configs.get((Object)name);
        try {
            if (config == null) {
                return null;
            }
            if (type == eD.class) {
                return config.eDImpl;
            }
            if (type == g8.class) {
                return config.g8Impl;
            }
            if (type == bt.class) {
                return config.btImpl;
            }
            if (type == ct.class) {
                return config.ctImpl;
            }
            if (type == kI.class) {
                return config.kIImpl;
            }
            if (type == iU.class) {
                return config.iUImpl;
            }
            if (type == f6.class) {
                return config.f6Impl;
            }
            if (type == aJ.class) {
                return config.aJImpl;
            }
            if (type == hE.class) {
                return config.hEImpl;
            }
            if (type == jA.class) {
                return config.jAImpl;
            }
            if (type == dx.class) {
                return config.dxImpl;
            }
            if (type == a.e.a.d.class) {
                return config.dImpl;
            }
            if (type == ci.class) {
                return config.ciImpl;
            }
            if (type == NodeRealizerInitializer.class) {
                return config.initializer;
            }
            if (type == aI.class) {
                return config.aIImpl;
            }
            if (type == hQ.class) {
                return config.hQImpl;
            }
            if (type == jm.class) {
                return config.jmImpl;
            }
            return null;
        }
        catch (IllegalArgumentException exception) {
            throw exception;
        }
    }

    /**
     * The default configuration is not stored in configs, so lookupConfig and requireConfig cannot
     * reach it under the name DEFAULT unless one is added with that name.
     */
    RealizerConfiguration getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Unlike lookupConfig, an unknown name is reported with an IllegalArgumentException naming the
     * missing configuration.
     */
    RealizerConfiguration requireConfig(String name) {
        long l = cipherKey ^ 0x23e16e2dc8afL;
        RealizerConfiguration config = (RealizerConfiguration) configs.get((Object)name);
        try {
            if (config == null) {
                throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
            }
            return config;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw illegalArgumentException;
        }
    }

    /**
     * An unknown name throws before the realizer is touched. Configurations are compared by
     * reference: setting the one already in place does nothing, while a name replaced through
     * addConfig gives a new instance and is applied again.
     */
    public void setConfig(ConfigurableRealizer realizer, String name) {
        RealizerConfiguration config = requireConfig(name);
        try {
            if (realizer.configuration != config) {
                realizer.configuration = config;
                NodeConfigRegistry.applyConfig(realizer);
            }
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw illegalArgumentException;
        }
    }

    public Set getConfigNames() {
        return this.configNames;
    }

    public void removeConfig(String name) {
        configs.remove(name);
    }

    /**
     * The optional initializer runs first, so configurationChanged and invalidate see the state
     * it has set up.
     */
    static void applyConfig(ConfigurableRealizer realizer) {
        NodeRealizerInitializer initializer = realizer.configuration.initializer;
        try {
            if (initializer != null) {
                initializer.apply(realizer);
            }
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw illegalArgumentException;
        }
        realizer.configurationChanged();
        realizer.invalidate();
    }

    /**
     * The configuration built here is given to the realizer only and is not registered in configs
     * under its name.
     */
    static void installConfig(ConfigurableRealizer realizer, String name, Map map) {
        realizer.configuration = NodeConfigRegistry.buildConfig(name, map);
        NodeConfigRegistry.applyConfig(realizer);
    }

    /**
     * Each field takes the map value under its class key; absent keys leave the field null, and a
     * value of the wrong type fails with ClassCastException.
     */
    private static RealizerConfiguration buildConfig(String name, Map map) {
        long l = cipherKey ^ 0x1b31024da755L;
        RealizerConfiguration config = new RealizerConfiguration(name);
        try {
            config.eDImpl = (eD) map.get(eD.class);
            config.g8Impl = (g8) map.get(g8.class);
            config.btImpl = (bt) map.get(bt.class);
            config.ctImpl = (ct) map.get(ct.class);
            config.kIImpl = (kI) map.get(kI.class);
            config.iUImpl = (iU) map.get(iU.class);
            config.f6Impl = (f6) map.get(f6.class);
            config.aJImpl = (aJ) map.get(aJ.class);
            config.hEImpl = (hE) map.get(hE.class);
            config.jAImpl = (jA) map.get(jA.class);
            config.dxImpl = (dx) map.get(dx.class);
            config.dImpl = (a.e.a.d) map.get(a.e.a.d.class);
            config.ciImpl = (ci) map.get(ci.class);
            config.initializer = (NodeRealizerInitializer) map.get(NodeRealizerInitializer.class);
            config.aIImpl = (aI) map.get(aI.class);
            config.hQImpl = (hQ) map.get(hQ.class);
            config.jmImpl = (jm) map.get(jm.class);
            return config;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            throw illegalArgumentException;
        }
    }

    /**
     * configNames is created after configs and wraps its key set, so it reflects the current map.
     */
    NodeConfigRegistry() {
        long l = cipherKey ^ 0x72896eaf6f95L;
        this.defaultConfig = new RealizerConfiguration("DEFAULT");
        this.configs = new HashMap();
        this.configNames = Collections.unmodifiableSet(this.configs.keySet());
    }
}
