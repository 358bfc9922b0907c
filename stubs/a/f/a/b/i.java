package a.f.a.b;

import org.w3c.dom.Node;

/**
 * Stands in for the GraphML framework's parse context: its services, and the conversion of a
 * document node to a value of a type.
 */
public interface i {

    /** The service registered for the type, or null. */
    Object a(Class type);

    /** Converts the node to a value of the type. */
    Object a(i ctx, Node node, Class type) throws l;
}
