package com.intellij.openapi.graph.view;

/**
 * Stands in for the host IDE graph facade's node cell editor.
 */
public interface NodeCellEditor {
}
