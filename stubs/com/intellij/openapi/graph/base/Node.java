package com.intellij.openapi.graph.base;

/**
 * Stands in for the host IDE graph facade's node.
 */
public interface Node {
}
