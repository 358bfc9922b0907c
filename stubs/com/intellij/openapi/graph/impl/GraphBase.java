package com.intellij.openapi.graph.impl;

/**
 * Stands in for the host IDE graph facade's base of its wrapper classes. Here a facade object and
 * the object it wraps are the same, so wrap and unwrap give back their argument.
 */
public class GraphBase {

    /** The facade whose peer is being built. */
    public static Object _currentPeer;

    private final Object delegee;

    public GraphBase(Object delegee) {
        this.delegee = delegee;
    }

    public static Object wrap(Object impl, Class facadeType) {
        return impl;
    }

    public static Object unwrap(Object facade, Class implType) {
        return facade;
    }
}
