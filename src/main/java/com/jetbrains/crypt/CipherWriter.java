package com.jetbrains.crypt;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Hex text codec: writes bytes as lowercase hex digits and reads hex text back into bytes.
 */
public class CipherWriter implements StreamCipher {
  private static final byte[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  // writes two hex digits for each byte of b[off, off + len) and returns the number of digits
  @Override
  public int write(int seed, byte[] b, int off, int len, int capacity, OutputStream out, short key) throws IOException {
    for (int i = off; i < off + len; i++) {
      out.write(digits[(b[i] & 0xff) >>> 4]);
      out.write(digits[b[i] & 0x0f]);
    }
    return len * 2;
  }

  // reads the hex digits of text[off, off + len), in either case, two to a byte
  public byte[] encrypt(String text, int off, int len, int seed, char mode, int key) {
    if (len % 2 != 0) {
      throw new IllegalArgumentException("odd number of hex digits: " + len);
    }
    byte[] result = new byte[len / 2];
    for (int i = 0; i < result.length; i++) {
      result[i] = (byte) (digit(text.charAt(off + 2 * i)) << 4 | digit(text.charAt(off + 2 * i + 1)));
    }
    return result;
  }

  private static int digit(char c) {
    int value = Character.digit(c, 16);
    if (value < 0) {
      throw new IllegalArgumentException("not a hex digit: " + c);
    }
    return value;
  }
}
