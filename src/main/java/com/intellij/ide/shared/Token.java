package com.intellij.ide.shared;

/**
 * Element type of the shared Token arrays.
 */
public class Token {
}
