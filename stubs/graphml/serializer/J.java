package graphml.serializer;

/**
 * Stands in for the node data handler of the input run, registered under {@link a_}; it takes no
 * data.
 */
class J implements a_ {

    J(final GraphMLHandler handler) {
    }

    public void a(app.table.hm data, org.w3c.dom.Node node, a.f.a.b.i context) {
    }
}
