package graphml.serializer;

/**
 * Stands in for the GraphML framework's node data handler, also the key of its service.
 */
interface a_ {

    void a(app.table.hm data, org.w3c.dom.Node node, a.f.a.b.i context);
}
