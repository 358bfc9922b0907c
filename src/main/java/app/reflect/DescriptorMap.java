package app.reflect;

/**
 * Gives the descriptor of an element.
 */
public interface DescriptorMap {

    Object get(Object element);
}
