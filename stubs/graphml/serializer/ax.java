package graphml.serializer;

/**
 * Stands in for the graph builder of the input run for a display graph without a hierarchy.
 */
class ax implements a.f.a.b.v {
}
