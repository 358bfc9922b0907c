package com.jetbrains.crypto.tokens;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An object with a DER encoding: {@link #encode} gives the value that is written.
 */
public abstract class StateGuard {

  public abstract Value encode(long seed);

  // the DER bytes of the value
  public byte[] getEncoded(long seed) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encode(seed).writeTo(new Encoder(out), seed, true);
    return out.toByteArray();
  }
}
