package graphml.serializer;

/**
 * Stands in for the input-run service registered under {@link X}.
 */
class bg implements X {

    bg(final GraphMLHandler handler) {
    }
}
