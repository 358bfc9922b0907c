package app.graph;

/**
 * Keys of the per-edge port data a graph can hold.
 */
public class PortKeys {

    /** Key of the provider giving each edge its port group; equal groups share a port. */
    public static final Object PORT = "app.graph.PortKeys.PORT";

    /** Key of the provider giving each edge the PortMask of its source end. */
    public static final Object SOURCE = "app.graph.PortKeys.SOURCE";

    /** Key of the provider giving each edge the PortMask of its target end. */
    public static final Object TARGET = "app.graph.PortKeys.TARGET";
}
