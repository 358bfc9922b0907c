package app.util;

import app.reflect.Edge;
import app.reflect.EdgeMarker;

/**
 * Data maps over plain arrays.
 */
public final class DataMaps {

    private DataMaps() {
    }

    /** A marker that writes byEdgeIndex[e.index()]. */
    public static EdgeMarker createEdgeMarker(final boolean[] byEdgeIndex) {
        return new EdgeMarker() {
            public void mark(Edge edge, boolean value) {
                byEdgeIndex[edge.index()] = value;
            }
        };
    }
}
