package app.layout.planar;

import app.reflect.Edge;

/**
 * Told when an embedding splits one edge into several or merges several into one.
 */
public interface EdgeChangeListener {

    /** Before origin is replaced; the faces that will be added and deleted. */
    void preProcess(Edge origin, Face[] added, Face[] deleted);

    /** After origin was replaced; the faces that were added and deleted. */
    void postProcess(Edge origin, Face[] added, Face[] deleted);

    /** origin was split into the added edges. */
    void propagateFlags(Edge origin, Edge[] added);

    /** The orig edges were merged into comb. */
    void propagateFlagsBack(Edge[] orig, Edge comb);
}
