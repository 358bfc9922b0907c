package graphml.serializer;

/**
 * Stands in for a GraphML reader of the handler's defaults that belongs to a handler; it converts
 * nothing.
 */
class a7 implements a.f.a.b.j {

    a7(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.x event) {
    }
}
