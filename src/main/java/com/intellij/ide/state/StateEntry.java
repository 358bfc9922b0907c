package com.intellij.ide.state;

/**
 * Element type of the shared StateEntry arrays.
 */
public class StateEntry {
}
