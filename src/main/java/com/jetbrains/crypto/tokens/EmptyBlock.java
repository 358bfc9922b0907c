/*
 * A shared, content-free DesKeyValue that writes an empty byte array with code 5 and reports a
 * fixed size of 2.
 */
package com.jetbrains.crypto.tokens;

import java.io.IOException;

public class EmptyBlock extends DesKeyValue {
  public static final EmptyBlock instance = new EmptyBlock();
  private static final byte[] EMPTY = new byte[0];

  @Override
  int encodedSize(long l1) {
    // The size is fixed because there are no content bytes to count.
    return 2;
  }

  @Override
  void writeTo(Encoder encoder, long l1, boolean b) throws IOException {
    encoder.writeContents(b, 5, EMPTY, l1 ^ 0x1edc67ac051fL);
  }

}
