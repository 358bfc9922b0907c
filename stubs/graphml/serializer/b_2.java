package graphml.serializer;

import io.graphml.serial.EventHandler;

/**
 * Stands in for the GraphML framework's resource table of an output run, also the key of its
 * service.
 */
interface b_2 {

    M a(Object value, EventHandler handler);

    M a(Object value, EventHandler handler, String type);

    java.util.Collection a();

    boolean a(Object value);

    void a(io.graphml.serial.SerializationContext context, io.graphml.serial.XmlWriter writer)
            throws io.graphml.serial.SerializationException;
}
