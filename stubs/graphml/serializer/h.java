package graphml.serializer;

/**
 * Stands in for the GraphML framework's holder of the visual object serializer.
 */
class h {

    static af a_7() {
        return new au();
    }
}
