package com.intellij.openapi.graph.impl;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for the host IDE graph facade's base of its wrapper classes. wrap gives an
 * implementation object a facade object of the asked facade interface: a proxy that stands for it,
 * the same one for as long as it is held. unwrap gives back the implementation object that such a
 * proxy stands for. The proxies answer only equals, hashCode and toString.
 */
public class GraphBase {

    /** The facade whose peer is being built. */
    public static Object _currentPeer;

    // Per facade type, the proxy made for each implementation object; the map keeps neither alive.
    private static final Map<Class, Map<Object, WeakReference<Object>>> wrappers = new HashMap<>();

    private final Object delegee;

    public GraphBase(Object delegee) {
        this.delegee = delegee;
    }

    /** Null and objects that already are of the facade type come back as they are. */
    public static synchronized Object wrap(Object impl, Class facadeType) {
        if (impl == null || facadeType.isInstance(impl)) {
            return impl;
        }
        Map<Object, WeakReference<Object>> made = wrappers.computeIfAbsent(facadeType, type -> new WeakHashMap<>());
        WeakReference<Object> reference = made.get(impl);
        Object facade = reference == null ? null : reference.get();
        if (facade == null) {
            facade = Proxy.newProxyInstance(facadeType.getClassLoader(), new Class[]{facadeType}, new Wrapper(impl));
            made.put(impl, new WeakReference<>(facade));
        }
        return facade;
    }

    /** Objects that wrap did not make come back as they are. */
    public static Object unwrap(Object facade, Class implType) {
        if (facade != null && Proxy.isProxyClass(facade.getClass()) && Proxy.getInvocationHandler(facade) instanceof Wrapper wrapper) {
            return wrapper.impl;
        }
        return facade;
    }

    /** The implementation object behind a proxy that wrap made. */
    private static class Wrapper implements InvocationHandler {

        final Object impl;

        Wrapper(Object impl) {
            this.impl = impl;
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "facade of " + impl;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        }
    }
}
