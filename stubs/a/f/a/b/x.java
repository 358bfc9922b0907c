package a.f.a.b;

import org.w3c.dom.Node;

import java.util.EventObject;

/**
 * Stands in for the GraphML framework's deserialization event: a document node to convert to a
 * value of a type in a parse context. No handler here marks it handled or gives it a result.
 */
public class x extends EventObject {

    public x(Object source, i context, Node node, Class type) {
        super(source);
    }

    /** Whether a handler converted the node. */
    public boolean a_5() {
        return false;
    }

    /** The converted value. */
    public Object a_4() {
        return null;
    }
}
