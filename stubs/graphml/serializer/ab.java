package graphml.serializer;

/**
 * Stands in for the graph postprocessor of the input run; it changes nothing.
 */
class ab implements a.f.a.b.C {

    ab(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.t subject) {
    }
}
