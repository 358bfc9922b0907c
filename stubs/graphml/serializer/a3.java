package graphml.serializer;

/**
 * Stands in for the input-run service registered under {@link ba}.
 */
class a3 implements ba {

    a3(final GraphMLHandler handler) {
    }
}
