package graphml.serializer;

/**
 * Stands in for a GraphML reader of the handler's defaults; it converts nothing.
 */
class at implements a.f.a.b.j {

    public void a(a.f.a.b.x event) {
    }
}
