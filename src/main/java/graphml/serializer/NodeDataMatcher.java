/*
 * Passes hm data and its DOM node to the a_ service found in the context. Returns true when such a
 * service is registered and false when none is.
 */
package graphml.serializer;

import app.table.hm;
import app.table.hn;
import app.table.HashStamp;

import org.w3c.dom.Node;

/**
 * Hands the supplied data to the {@link a_} found in the input context.
 */
final class NodeDataMatcher implements T {
    
    private static final long stamp = HashStamp.join(-3877476138822810278L, -4084485084978175143L, null).mix(191599847626317L);
    
    private NodeDataMatcher() {
        
    }
    
    public boolean a(final hn data, final Node node, final a.f.a.b.i context) {
        final long n = NodeDataMatcher.stamp ^ 0x4448FC81EF54L;
        // The cast expects an hm; any other hn raises ClassCastException before the lookup.
        final hm obj = (hm)data;
        final a_ handler = (a_) context.a(a_.class);
        if (handler != null) {
            handler.a(obj, node, context);
            return true;
        }
        return false;
    }
    
    /**
     * The UnusedMarker argument only selects this package-visible constructor; callers pass null.
     */
    NodeDataMatcher(final UnusedMarker ignored) {
        this();
    }
}
