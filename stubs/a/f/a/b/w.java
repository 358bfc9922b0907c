package a.f.a.b;

import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the GraphML framework's input-run context: the handlers, postprocessors,
 * services, properties and event listeners of one read. It has no converter of its own.
 */
public class w implements i {

    private final List handlers = new ArrayList();
    private final List postprocessors = new ArrayList();
    private final Map services = new HashMap();
    private final Map properties = new HashMap();
    private final Listeners listeners = new Listeners();

    /** The event listeners of the run. */
    public static class Listeners {
        private final List list = new ArrayList();

        public void b(Object listener) {
            list.add(listener);
        }
    }

    public void b(C postprocessor) {
        postprocessors.add(postprocessor);
    }

    public void b(j handler) {
        handlers.add(handler);
    }

    public void a(Class type, Object service) {
        services.put(type, service);
    }

    public void a(String name, Object value) {
        properties.put(name, value);
    }

    public Listeners a_6() {
        return listeners;
    }

    public Object a(Class type) {
        return services.get(type);
    }

    public Object a(i ctx, Node node, Class type) {
        return null;
    }

    /** The postprocessors in the order they were added. */
    public List getPostprocessors() {
        return postprocessors;
    }
}
