package graphml.serializer;

/**
 * Stands in for the GraphML framework's matcher that hands node data on.
 */
interface T {

    /** True when the data was handed on. */
    boolean a(app.table.hn data, org.w3c.dom.Node node, a.f.a.b.i context);
}
