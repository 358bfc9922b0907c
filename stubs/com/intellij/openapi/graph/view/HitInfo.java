package com.intellij.openapi.graph.view;

/**
 * Stands in for the host IDE graph facade's hit information.
 */
public interface HitInfo {
}
