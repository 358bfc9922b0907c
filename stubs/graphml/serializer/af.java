package graphml.serializer;

import io.graphml.serial.SerializationContext;
import io.graphml.serial.XmlWriter;

/**
 * Stands in for the GraphML framework's writer serializer of visual objects: the element it
 * writes, its attributes and its content. A serializer of the defaults accepts no object.
 */
interface af {

    /** Whether the serializer writes the object. */
    default boolean a(a.e.aC object, SerializationContext context) {
        return false;
    }

    /** The element's prefix. */
    default String c() {
        return null;
    }

    /** The element's local name. */
    default String a() {
        return null;
    }

    /** The element's namespace. */
    default String b() {
        return null;
    }

    /** Writes the element's attributes. */
    default void a(a.e.aC object, XmlWriter writer, SerializationContext context)
            throws io.graphml.serial.SerializationException {
    }

    /** Writes the element's content. */
    default void b(a.e.aC object, XmlWriter writer, SerializationContext context)
            throws io.graphml.serial.SerializationException {
    }
}
