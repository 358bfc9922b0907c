package a.f.a.b;

import org.w3c.dom.Node;

/**
 * Stands in for the GraphML framework's resource node helper: gives the node that holds a stored
 * resource's content, the stored node itself.
 */
public class s {

    public static Node a(Node stored) {
        return stored;
    }
}
