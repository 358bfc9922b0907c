package graphml.serializer;

/**
 * Stands in for the node listener of the output run; it binds no policy.
 */
class Q implements io.graphml.serial.ContextListener {

    Q(final GraphMLHandler handler) {
    }

    public void onResult(io.graphml.serial.ResultEvent event) {
    }
}
