package graphml.serializer;

/**
 * Stands in for the group listener of the output run; it binds no policy.
 */
class aL implements io.graphml.serial.ContextListener {

    aL(final GraphMLHandler handler) {
    }

    public void onResult(io.graphml.serial.ResultEvent event) {
    }
}
