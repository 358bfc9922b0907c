/*
 * Encodes a DER SEQUENCE. The constructor turns each element of the Frame into its Value once, so
 * later size, write and comparison calls all work on that fixed array. encodedSize and writeTo
 * both sum the element sizes through contentSize, and each element is written with its own tag
 * after the 0x30 header.
 */
package com.jetbrains.crypto.tokens;

import java.io.IOException;
import java.util.Arrays;

/**
 * A SEQUENCE: tag 0x30, then the elements of a {@link Frame} in order.
 */
public class Envelope extends Value {
  private final Value[] elements;

  public Envelope(int l1, int l2, Frame frame, char l3) {
    elements = new Value[frame.elements.size()];
    for (int i = 0; i < elements.length; i++) {
      elements[i] = frame.elements.get(i).encode(1L);
    }
  }

  private int contentSize(long seed) {
    int size = 0;
    for (Value element : elements) {
      size += element.encodedSize(seed);
    }
    return size;
  }

  @Override
  int encodedSize(long seed) {
    int size = contentSize(seed);
    // One tag byte, then the length field, then the contents; for example, 200 content bytes need
    // a two-byte length (0x81 0xC8), giving 1 + 2 + 200 = 203.
    return 1 + VarIntCodec.lengthSize(size, seed) + size;
  }

  @Override
  void writeTo(Encoder encoder, long seed, boolean withTag) throws IOException {
    encoder.writeHeader(withTag, 0x30, contentSize(seed));
    for (Value element : elements) {
      element.writeTo(encoder, seed, true);
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(elements);
  }

  @Override
  boolean matches(long seed, Value other) {
    return other instanceof Envelope && Arrays.equals(elements, ((Envelope) other).elements);
  }
}
