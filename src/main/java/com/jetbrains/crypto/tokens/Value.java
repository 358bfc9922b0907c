package com.jetbrains.crypto.tokens;

import java.io.IOException;

/**
 * A DER value: it knows its encoded size, writes itself through an {@link Encoder} and compares
 * by content.
 */
public abstract class Value extends StateGuard {

  @Override
  public Value encode(long seed) {
    return this;
  }

  abstract int encodedSize(long seed);

  // writes the value; the tag is written only when withTag is true
  abstract void writeTo(Encoder encoder, long seed, boolean withTag) throws IOException;

  abstract boolean matches(long seed, Value other);

  Value reseed(long seed) {
    return this;
  }

  Value adjust(char l1, short l2, int l3) {
    return this;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Value && matches(0L, (Value) o);
  }
}
