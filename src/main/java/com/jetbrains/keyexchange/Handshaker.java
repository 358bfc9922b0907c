package com.jetbrains.keyexchange;

import com.jetbrains.crypto.tokens.SessionKey;

/**
 * The field types of the elliptic-curve domain parameters (X9.62).
 */
public interface Handshaker {
    // prime field
    SessionKey VERIFIED = new SessionKey("1.2.840.10045.1.1");
    // characteristic-two field
    SessionKey ALT_VERIFIED = new SessionKey("1.2.840.10045.1.2");
}
