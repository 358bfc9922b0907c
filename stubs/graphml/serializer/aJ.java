package graphml.serializer;

/**
 * Stands in for the GraphML framework's reader serializer (no members).
 */
interface aJ {
}
