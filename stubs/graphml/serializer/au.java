package graphml.serializer;

/**
 * Stands in for a default writer serializer of the handler; it accepts no element.
 */
class au implements af {
}
