package graphml.serializer;

/**
 * Stands in for the GraphML framework's resource look-up of an input run, also the key of its
 * service.
 */
interface V {

    Object a(String key, a.f.a.b.j handler, Class type, a.f.a.b.i context) throws a.f.a.b.l;

    void a(String key, org.w3c.dom.Node node);
}
