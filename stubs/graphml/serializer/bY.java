package graphml.serializer;

import org.w3c.dom.Node;

/**
 * Stands in for the GraphML framework's resource look-up entry: the stored node, its converted
 * value and whether it was converted.
 */
class bY {

    private Node node;
    private Object value;
    private boolean converted;

    bY(final UnusedMarker ignored) {
    }

    static boolean a(final bY entry) {
        return entry.converted;
    }

    static Node a_4(final bY entry) {
        return entry.node;
    }

    static void a(final bY entry, final Node node) {
        entry.node = node;
    }

    static void a(final bY entry, final Object value) {
        entry.value = value;
    }

    static void a(final bY entry, final boolean converted) {
        entry.converted = converted;
    }

    static Object a_5(final bY entry) {
        return entry.value;
    }
}
