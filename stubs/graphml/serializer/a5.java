package graphml.serializer;

/**
 * Stands in for the element handler of the output run; every callback is empty.
 */
class a5 extends io.graphml.serial.NoOpHandler {

    a5(final GraphMLHandler handler) {
    }
}
