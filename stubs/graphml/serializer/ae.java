package graphml.serializer;

/**
 * Stands in for the event listener of the input run.
 */
class ae {

    ae(final GraphMLHandler handler) {
    }
}
