/*
 * Keeps DOM nodes by string key and turns each into an object the first time it is requested,
 * caching the result in its bY entry. Later requests for the same key return the cached value. A
 * given handler gets the first chance through an event; otherwise the context converts the node.
 */
package graphml.serializer;

import java.util.HashMap;

import org.w3c.dom.Node;

class ResourceResolver implements V {
    private HashMap nodes;
    
    private ResourceResolver() {
        this.nodes = new HashMap();
    }
    
    public Object a(final String key, final a.f.a.b.j handler, final Class type, final a.f.a.b.i context) throws a.f.a.b.l {
        final bY entry = (bY) this.nodes.get(key);
        // An unknown key resolves to null.
        if (entry == null) {
            return null;
        }
        // The flag tested here is the one set at the end of this block, once resolution has
        // finished.
        if (!bY.a(entry)) {
            final Node node = a.f.a.b.s.a(bY.a_4(entry));
            // With no node, null is stored and returned, and the entry stays unresolved, so a
            // later call tries again.
            if (node == null) {
                bY.a(entry, (Object) null);
                return null;
            }
            if (handler != null) {
                final a.f.a.b.x event = new a.f.a.b.x(this, context, node, type);
                handler.a(event);
                // A handled event supplies the value; an unhandled one falls back to the context.
                if (event.a_5()) {
                    bY.a(entry, event.a_4());
                    if (aZ.a_3 != 0) {
                        bY.a(entry, context.a(context, node, type));
                    }
                }
                else {
                    bY.a(entry, context.a(context, node, type));
                }
            }
            else {
                bY.a(entry, context.a(context, node, type));
            }
            bY.a(entry, true);
        }
        return bY.a_5(entry);
    }
    
    public void a(final String key, final Node node) {
        final bY entry = new bY(null);
        // Storing under a key already present replaces its entry, dropping any cached result.
        bY.a(entry, node);
        this.nodes.put(key, entry);
    }
    
    ResourceResolver(final UnusedMarker ignored) {
        this();
    }
}
