package graphml.serializer;

/**
 * Stands in for a GraphML writer of the handler's defaults; it leaves every value to the other
 * writers.
 */
class aD implements io.graphml.serial.EventHandler {

    public void handle(io.graphml.serial.HandlingEvent event) {
    }
}
