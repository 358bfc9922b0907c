package graphml.serializer;

import io.graphml.serial.EventHandler;

/**
 * Stands in for the GraphML framework's resource entry that keeps its id, type, writer and value.
 */
class bF implements M {

    private final String id;
    private final String type;
    private final EventHandler handler;
    private final Object value;

    bF(final String id, final String type, final EventHandler handler, final Object value) {
        this.id = id;
        this.type = type;
        this.handler = handler;
        this.value = value;
    }

    public String a() {
        return id;
    }

    public String b() {
        return type;
    }

    public EventHandler a_4() {
        return handler;
    }

    public Object a_5() {
        return value;
    }
}
