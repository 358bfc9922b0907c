package com.intellij.openapi.graph.view;

/**
 * Stands in for the host IDE graph facade's graph view.
 */
public interface Graph2DView {
}
