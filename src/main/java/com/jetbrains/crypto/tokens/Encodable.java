package com.jetbrains.crypto.tokens;

/**
 * Marks values that hold encoded bytes.
 */
public interface Encodable {
}
