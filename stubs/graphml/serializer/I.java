package graphml.serializer;

/**
 * Stands in for a GraphML writer of the handler's defaults that belongs to a handler; it leaves
 * every value to the other writers.
 */
class I implements io.graphml.serial.EventHandler {

    I(final GraphMLHandler handler) {
    }

    public void handle(io.graphml.serial.HandlingEvent event) {
    }
}
