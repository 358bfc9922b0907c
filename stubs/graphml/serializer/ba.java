package graphml.serializer;

/**
 * Stands in for a service key of the input run (no members).
 */
interface ba {
}
