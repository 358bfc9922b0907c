package com.jetbrains.crypto.tokens;

import java.util.Arrays;

/**
 * A BIT STRING: the data bytes and the number of unused bits in the last byte.
 */
abstract class ByteSegment extends Value {
  final byte[] data;
  final int padBits;

  ByteSegment(byte[] data, int padBits, long seed) {
    this.data = data;
    this.padBits = padBits;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(data) ^ padBits;
  }

  @Override
  boolean matches(long seed, Value other) {
    if (!(other instanceof ByteSegment)) {
      return false;
    }
    ByteSegment segment = (ByteSegment) other;
    return padBits == segment.padBits && Arrays.equals(data, segment.data);
  }
}
