package a.f.a.b;

/**
 * Stands in for the GraphML framework's deserialization handler: converts the node of an event.
 */
public interface j {

    void a(x event) throws l;
}
