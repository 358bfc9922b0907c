package graphml.serializer;

/**
 * Stands in for the GraphML framework's resource entry: id, type, writer and value.
 */
interface M {

    String a();

    String b();

    io.graphml.serial.EventHandler a_4();

    Object a_5();
}
