package graphml.serializer;

/**
 * Stands in for the input-run service registered under {@link aC}.
 */
class aP implements aC {

    aP(final GraphMLHandler handler) {
    }
}
