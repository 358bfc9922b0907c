package com.jetbrains.keyexchange;

import com.jetbrains.crypto.tokens.ObjectIdentifier;

/**
 * The field types of the elliptic-curve domain parameters (X9.62).
 */
public interface FieldTypes {
    // prime field
    ObjectIdentifier PRIME_FIELD = new ObjectIdentifier("1.2.840.10045.1.1");
    // characteristic-two field
    ObjectIdentifier CHARACTERISTIC_TWO_FIELD = new ObjectIdentifier("1.2.840.10045.1.2");
}
