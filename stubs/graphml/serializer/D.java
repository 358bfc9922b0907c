package graphml.serializer;

/**
 * Stands in for a GraphML handler used on both input and output; it converts and writes nothing.
 */
class D implements a.f.a.b.j, io.graphml.serial.EventHandler {

    public void a(a.f.a.b.x event) {
    }

    public void handle(io.graphml.serial.HandlingEvent event) {
    }
}
