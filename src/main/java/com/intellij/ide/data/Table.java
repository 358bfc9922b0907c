package com.intellij.ide.data;

/**
 * Element type of the shared Table arrays.
 */
public class Table {
}
