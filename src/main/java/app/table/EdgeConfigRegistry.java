/*
 * Holds named RealizerConfig entries, each a bundle of handler objects for ConfigurableRealizer.
 * register fills a new config from a map keyed by Class objects, getHandler reads one handler back
 * by config name and Class, and attach installs a config on a realizer and runs its initializer.
 * The Class keys are cached lazily in static fields of ConfigurableRealizer, which all three read.
 * getDefaultHandlers supplies the smallest map register accepts, and a separate DEFAULT config
 * kept outside the map holds the same two default handlers.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EdgeConfigRegistry {

    /**
     * Built once in the constructor with only a bend handler and a path calculator. It is never
     * put into configs, so lookups by name do not find it.
     */
    private final RealizerConfig defaultConfig;
    /**
     * Maps config name to RealizerConfig. Being a HashMap, it replaces the first config when a
     * second register uses the same name, and it accepts a null name as a key.
     */
    Map configs;
    private static final long SEED;
    /**
     * Read-only view over the key set of configs: it follows later register and removeConfig calls
     * but rejects changes made through it.
     */
    Set configNames;

    private EdgeConfigRegistry()
    {
        long seed = SEED;
        long key = seed ^ 0x4883924c7d36L;
        defaultConfig = new RealizerConfig("DEFAULT");
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        // configs must exist before configNames wraps its key set on the next line.
        configs = new HashMap();
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Returns a new map on each call. It holds the two entries register insists on: a
     * DefaultBendHandler under BendHandler.class and a DefaultPathCalculator under PathCalculator.class. A
     * caller may add more handlers to it and pass it to register.
     */
    public Map getDefaultHandlers()
    {
        long seed = SEED;
        long key = seed ^ 0x32cc50743667L;
        HashMap handlers = new HashMap();
        Class bendHandlerKey;
        // Each Class key is read from a static field of ConfigurableRealizer and stored there on
        // first use; register and getHandler read the same fields.
        if((bendHandlerKey = ConfigurableRealizer.bendHandlerClass) == null)
            try
            {
                ConfigurableRealizer.bendHandlerClass = bendHandlerKey = BendHandler.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        // Handler instances are created fresh on each call, so maps from separate calls share no
        // handler objects.
        handlers.put(bendHandlerKey, new DefaultBendHandler());
        Class pathCalculatorKey;
        if((pathCalculatorKey = ConfigurableRealizer.pathCalculatorClass) == null)
            try
            {
                ConfigurableRealizer.pathCalculatorClass = pathCalculatorKey = PathCalculator.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        handlers.put(pathCalculatorKey, new DefaultPathCalculator());
        return handlers;
    }

    /**
     * Builds a new RealizerConfig named s, filling each of its sixteen handler slots with map.get
     * of that slot's Class key, then stores it. Example: the map from getDefaultHandlers fills
     * pathCalculator and bendHandler and leaves the other fourteen slots null, including
     * initializer, so attach later skips initialization. A value of the wrong type under a key
     * fails its cast with ClassCastException.
     */
    public void register(String s, Map map)
    {
        long seed = SEED;
        long key = seed ^ 0x60f3bf0f431cL;
        RealizerConfig config = new RealizerConfig(s);
        Class alKey;
        if((alKey = ConfigurableRealizer.alClass) == null)
            try
            {
                ConfigurableRealizer.alClass = alKey = al.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        // Entries under any other key are ignored; only these sixteen lookups read the map.
        config.alImpl = (al)map.get(alKey);
        Class dHKey;
        if((dHKey = ConfigurableRealizer.dHClass) == null)
            try
            {
                ConfigurableRealizer.dHClass = dHKey = dH.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.dHImpl = (dH)map.get(dHKey);
        Class b_Key;
        if((b_Key = ConfigurableRealizer.b_Class) == null)
            try
            {
                ConfigurableRealizer.b_Class = b_Key = b_.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.b_Impl = (b_)map.get(b_Key);
        Class fVKey;
        if((fVKey = ConfigurableRealizer.fVClass) == null)
            try
            {
                ConfigurableRealizer.fVClass = fVKey = fV.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.fVImpl = (fV)map.get(fVKey);
        Class ftKey;
        if((ftKey = ConfigurableRealizer.ftClass) == null)
            try
            {
                ConfigurableRealizer.ftClass = ftKey = ft.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.ftImpl = (ft)map.get(ftKey);
        Class pathCalculatorKey;
        if((pathCalculatorKey = ConfigurableRealizer.pathCalculatorClass) == null)
            try
            {
                ConfigurableRealizer.pathCalculatorClass = pathCalculatorKey = PathCalculator.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.pathCalculator = (PathCalculator)map.get(pathCalculatorKey);
        Class jQKey;
        if((jQKey = ConfigurableRealizer.jQClass) == null)
            try
            {
                ConfigurableRealizer.jQClass = jQKey = jQ.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.jQImpl = (jQ)map.get(jQKey);
        Class cKKey;
        if((cKKey = ConfigurableRealizer.cKClass) == null)
            try
            {
                ConfigurableRealizer.cKClass = cKKey = cK.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.cKImpl = (cK)map.get(cKKey);
        Class qKey;
        if((qKey = ConfigurableRealizer.qClass) == null)
            try
            {
                ConfigurableRealizer.qClass = qKey = q.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.qImpl = (q)map.get(qKey);
        Class lKey;
        if((lKey = ConfigurableRealizer.lClass) == null)
            try
            {
                ConfigurableRealizer.lClass = lKey = l.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.lImpl = (l)map.get(lKey);
        Class bendHandlerKey;
        if((bendHandlerKey = ConfigurableRealizer.bendHandlerClass) == null)
            try
            {
                ConfigurableRealizer.bendHandlerClass = bendHandlerKey = BendHandler.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.bendHandler = (BendHandler)map.get(bendHandlerKey);
        Class eQKey;
        if((eQKey = ConfigurableRealizer.eQClass) == null)
            try
            {
                ConfigurableRealizer.eQClass = eQKey = eQ.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.eQImpl = (eQ)map.get(eQKey);
        Class bfKey;
        if((bfKey = ConfigurableRealizer.bfClass) == null)
            try
            {
                ConfigurableRealizer.bfClass = bfKey = bf.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.bfImpl = (bf)map.get(bfKey);
        Class initializerKey;
        if((initializerKey = ConfigurableRealizer.initializerClass) == null)
            try
            {
                ConfigurableRealizer.initializerClass = initializerKey = EdgeRealizerInitializer.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        // The initializer is optional; attach calls it only when it is present.
        config.initializer = (EdgeRealizerInitializer)map.get(initializerKey);
        Class aTKey;
        if((aTKey = ConfigurableRealizer.aTClass) == null)
            try
            {
                ConfigurableRealizer.aTClass = aTKey = aT.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.aTImpl = (aT)map.get(aTKey);
        Class uKey;
        if((uKey = ConfigurableRealizer.uClass) == null)
            try
            {
                ConfigurableRealizer.uClass = uKey = u.class;
            }
            catch(IllegalArgumentException e)
            {
                throw e;
            }
        config.uImpl = (u)map.get(uKey);
        try
        {
            // Only the path calculator and the bend handler are required, and they are checked in
            // that order. If either is missing, the method throws before configs.put, leaving any
            // config already registered under s in place.
            if(config.pathCalculator == null)
                throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        try
        {
            if(config.bendHandler == null)
                throw new IllegalArgumentException("Need BendHandler instance!");
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        // Replaces an existing config of the same name; the names view still shows the name once.
        configs.put(s, config);
    }

    /**
     * Returns the handler in the slot whose Class key is identical to type, testing the sixteen
     * keys in the same order as register. Returns null for an unknown name, for a slot left empty
     * at registration, and for any class that is not one of the keys, such as
     * DefaultBendHandler.class instead of BendHandler.class.
     */
    public Object getHandler(String s, Class type)
    {
        long seed = SEED;
        long key = seed ^ 0x252c247c2979L;
        RealizerConfig config = (RealizerConfig)configs.get(s);
        try
        {
            // An unknown name returns here before any key is resolved, so the static key cache is
            // not touched.
            if(config == null)
                return null;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class alKey;
        Class dHKey;
        try
        {
            // Each test also fills the static key cache if it is still empty, as register does.
            if(type == (alKey = ConfigurableRealizer.alClass == null ? (ConfigurableRealizer.alClass = al.class) : ConfigurableRealizer.alClass))
                return config.alImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        try
        {
            if(type == (dHKey = ConfigurableRealizer.dHClass == null ? (ConfigurableRealizer.dHClass = dH.class) : ConfigurableRealizer.dHClass))
                return config.dHImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class b_Key;
        try
        {
            if(type == (b_Key = ConfigurableRealizer.b_Class == null ? (ConfigurableRealizer.b_Class = b_.class) : ConfigurableRealizer.b_Class))
                return config.b_Impl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class fVKey;
        try
        {
            if(type == (fVKey = ConfigurableRealizer.fVClass == null ? (ConfigurableRealizer.fVClass = fV.class) : ConfigurableRealizer.fVClass))
                return config.fVImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class ftKey;
        try
        {
            if(type == (ftKey = ConfigurableRealizer.ftClass == null ? (ConfigurableRealizer.ftClass = ft.class) : ConfigurableRealizer.ftClass))
                return config.ftImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class pathCalculatorKey;
        try
        {
            if(type == (pathCalculatorKey = ConfigurableRealizer.pathCalculatorClass == null ? (ConfigurableRealizer.pathCalculatorClass = PathCalculator.class) : ConfigurableRealizer.pathCalculatorClass))
                return config.pathCalculator;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class jQKey;
        try
        {
            if(type == (jQKey = ConfigurableRealizer.jQClass == null ? (ConfigurableRealizer.jQClass = jQ.class) : ConfigurableRealizer.jQClass))
                return config.jQImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class cKKey;
        try
        {
            if(type == (cKKey = ConfigurableRealizer.cKClass == null ? (ConfigurableRealizer.cKClass = cK.class) : ConfigurableRealizer.cKClass))
                return config.cKImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class qKey;
        try
        {
            if(type == (qKey = ConfigurableRealizer.qClass == null ? (ConfigurableRealizer.qClass = q.class) : ConfigurableRealizer.qClass))
                return config.qImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class lKey;
        try
        {
            if(type == (lKey = ConfigurableRealizer.lClass == null ? (ConfigurableRealizer.lClass = l.class) : ConfigurableRealizer.lClass))
                return config.lImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class bendHandlerKey;
        try
        {
            if(type == (bendHandlerKey = ConfigurableRealizer.bendHandlerClass == null ? (ConfigurableRealizer.bendHandlerClass = BendHandler.class) : ConfigurableRealizer.bendHandlerClass))
                return config.bendHandler;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class eQKey;
        try
        {
            if(type == (eQKey = ConfigurableRealizer.eQClass == null ? (ConfigurableRealizer.eQClass = eQ.class) : ConfigurableRealizer.eQClass))
                return config.eQImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class bfKey;
        try
        {
            if(type == (bfKey = ConfigurableRealizer.bfClass == null ? (ConfigurableRealizer.bfClass = bf.class) : ConfigurableRealizer.bfClass))
                return config.bfImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class initializerKey;
        try
        {
            if(type == (initializerKey = ConfigurableRealizer.initializerClass == null ? (ConfigurableRealizer.initializerClass = EdgeRealizerInitializer.class) : ConfigurableRealizer.initializerClass))
                return config.initializer;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class aTKey;
        try
        {
            if(type == (aTKey = ConfigurableRealizer.aTClass == null ? (ConfigurableRealizer.aTClass = aT.class) : ConfigurableRealizer.aTClass))
                return config.aTImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        Class uKey;
        try
        {
            if(type == (uKey = ConfigurableRealizer.uClass == null ? (ConfigurableRealizer.uClass = u.class) : ConfigurableRealizer.uClass))
                return config.uImpl;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        return null;
    }

    /**
     * Gives the default config, built with a DefaultBendHandler and a DefaultPathCalculator; it is
     * reached through this method, not by name.
     */
    RealizerConfig getDefaultConfig()
    {
        return defaultConfig;
    }

    /**
     * Looks up config s, hands it to the realizer with ConfigurableRealizer.setConfig, runs the
     * config's initializer on the realizer if it has one, and then calls configurationChanged. An
     * unknown name throws IllegalArgumentException before the realizer is touched.
     */
    public void attach(ConfigurableRealizer realizer, String s)
    {
        // A null name finds a config only if one was registered under null.
        RealizerConfig config = (RealizerConfig)configs.get(s);
        try
        {
            if(config == null)
                throw new IllegalArgumentException();
            // If the realizer already holds this same config, compared by identity, the method
            // returns at once without rerunning the initializer or configurationChanged.
            if(ConfigurableRealizer.configOf(realizer) == config)
                return;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        try
        {
            ConfigurableRealizer.setConfig(realizer, config);
            // configOf is read back after setConfig, so the initializer that runs belongs to the
            // config the realizer now holds.
            if(ConfigurableRealizer.configOf(realizer).initializer != null)
                ConfigurableRealizer.configOf(realizer).initializer.initialize(realizer);
            realizer.configurationChanged();
            // With NodeRealizerImpl.flowFlag clear the method returns here. With it set, the
            // method ends in the IllegalArgumentException below, after the realizer already holds
            // the new config.
            if(!NodeRealizerImpl.flowFlag)
                return;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        try
        {
            throw new IllegalArgumentException();
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
    }

    /**
     * Returns the same live read-only view on every call. It lists registered names only, so
     * DEFAULT is absent unless a config was registered under that name.
     */
    public Set getConfigNames()
    {
        return configNames;
    }

    /**
     * Unknown names are ignored. Afterwards getHandler returns null for s and attach throws
     * IllegalArgumentException for it.
     */
    public void removeConfig(String s)
    {
        configs.remove(s);
    }

    /**
     * Builds the same empty registry as the private constructor.
     */
    EdgeConfigRegistry(ConfigRegistryAccess access)
    {
        this();
    }

    static 
    {
        SEED = HashStamp.join(8270775005280771079L, -2243094675356990905L, null).mix(47351845099865L);
    }
}
