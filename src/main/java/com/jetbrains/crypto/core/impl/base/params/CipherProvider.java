package com.jetbrains.crypto.core.impl.base.params;

/**
 * Marks the parameter objects of a cipher.
 */
public interface CipherProvider {
}
