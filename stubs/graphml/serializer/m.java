package graphml.serializer;

/**
 * Stands in for the display graph's value mapper of the output run, registered under {@link
 * a.f.a.c.h}.
 */
class m implements a.f.a.c.h {

    m(final a.e.a.GraphHierarchy hierarchy, final app.reflect.Graph graph) {
    }
}
