package com.jetbrains.crypto.util;

import java.util.Arrays;

/**
 * Hash and equality of byte arrays; both accept null.
 */
public final class ByteArrays {

  private ByteArrays() {
  }

  public static int hash(byte[] data, long seed) {
    return Arrays.hashCode(data);
  }

  public static boolean equal(byte[] a, byte[] b) {
    return Arrays.equals(a, b);
  }
}
