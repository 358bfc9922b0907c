/*
 * One-method contract taking a byte range, numeric parameters and an output stream.
 */
package com.jetbrains.crypt;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamCipher {
  int write(int seed, byte[] b, int off, int len, int capacity, OutputStream out, short key) throws IOException;
}
