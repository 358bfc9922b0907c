package graphml.serializer;

/**
 * Stands in for the input-run service registered under {@link ak}.
 */
class aH implements ak {

    aH(final GraphMLHandler handler) {
    }
}
