package graphml.serializer;

/**
 * Stands in for the edge postprocessor of the input run; it changes nothing.
 */
class Y implements a.f.a.b.C {

    Y(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.t subject) {
    }
}
