package com.intellij.openapi.graph;

/**
 * Stands in for the host IDE graph facade's link from an implementation to its facade object.
 */
public interface PeerWrapper {

    Object _getPeer();
}
