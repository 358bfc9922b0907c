package io.graphml.serial;

import io.graphml.ElementType;

/**
 * Data structure used internally to keep an
 * <code>ElementType</code> instance associated
 * with a <code>SerializationPolicy</code>.
 */
public class Binding {
    /**
     * Both fields are set only in the constructor. Neither is checked for null.
     */
    private SerializationPolicy policy;
    private ElementType elementType;

    public Binding(SerializationPolicy policy, ElementType elementType) {
        this.policy = policy;
        this.elementType = elementType;
    }

    /**
     * Returns the associated policy.
     */
    public SerializationPolicy getPolicy() {
        return policy;
    }

    /**
     * Returns the associated element type.
     */
    public ElementType getElementType() {
        return elementType;
    }
}
