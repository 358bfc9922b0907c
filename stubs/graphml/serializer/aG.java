package graphml.serializer;

/**
 * Stands in for a GraphML reader of the handler's defaults that belongs to a handler; it converts
 * nothing.
 */
class aG implements a.f.a.b.j {

    aG(final GraphMLHandler handler) {
    }

    public void a(a.f.a.b.x event) {
    }
}
