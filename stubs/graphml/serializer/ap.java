package graphml.serializer;

/**
 * Stands in for the GraphML framework's element processor; it accepts no element.
 */
class ap {

    ap(final UnusedMarker ignored) {
    }

    boolean a(final org.w3c.dom.Element element) {
        return false;
    }
}
