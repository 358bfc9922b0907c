package app.graph.meta;

/**
 * Describes a graph element; the id names the element.
 */
public interface Descriptor {

    Object getId();
}
