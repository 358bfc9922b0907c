package graphml.serializer;

/**
 * Stands in for the node postprocessor of the input run; it changes nothing.
 */
class bK implements a.f.a.b.C {

    bK(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.t subject) {
    }
}
