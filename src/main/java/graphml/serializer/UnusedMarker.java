/*
 * An empty type whose only use here is as a parameter type selecting package-visible constructors.
 */
package graphml.serializer;

class UnusedMarker {
}
