package graphml.serializer;

/**
 * Stands in for the graph builder of the input run for a display graph with a hierarchy.
 */
class S implements a.f.a.b.v {
}
