package graphml.serializer;

/**
 * Stands in for a default reader serializer of the handler.
 */
class al implements aJ {
}
