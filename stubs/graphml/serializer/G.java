package graphml.serializer;

/**
 * Stands in for the default listener of the output run; it binds no policy.
 */
class G implements io.graphml.serial.ContextListener {

    G(final GraphMLHandler handler) {
    }

    public void onResult(io.graphml.serial.ResultEvent event) {
    }
}
