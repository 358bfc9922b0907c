package com.jetbrains.crypto.util;

/**
 * Text made of bytes, one char per byte.
 */
public final class ByteStrings {

  private ByteStrings() {
  }

  public static String fromBytes(byte[] data, long seed) {
    char[] chars = new char[data.length];
    for (int i = 0; i < data.length; i++) {
      chars[i] = (char) (data[i] & 0xff);
    }
    return new String(chars);
  }
}
