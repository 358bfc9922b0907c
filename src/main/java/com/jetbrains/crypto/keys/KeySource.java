package com.jetbrains.crypto.keys;

/**
 * The owner of a set of key parameters.
 */
public class KeySource {
}
