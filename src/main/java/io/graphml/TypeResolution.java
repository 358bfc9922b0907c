package io.graphml;

/**
 * The resolved data type of a value that is mapped onto a key.
 */
public interface TypeResolution {
}
