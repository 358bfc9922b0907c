package graphml.serializer;

/**
 * Stands in for the group postprocessor of the input run; it changes nothing.
 */
class a1 implements a.f.a.b.C {

    a1(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.t subject) {
    }
}
