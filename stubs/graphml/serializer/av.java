package graphml.serializer;

/**
 * Stands in for the edge listener of the output run; it binds no policy.
 */
class av implements io.graphml.serial.ContextListener {

    av(final GraphMLHandler handler) {
    }

    public void onResult(io.graphml.serial.ResultEvent event) {
    }
}
