/*
 * Encodes token values with Encoder and compares the output with DER bytes: octet strings with
 * short and long length forms, NULL, and bit strings with an unused-bits count. Also checks
 * byte-based equality of octet strings and that the integer value refuses to be built.
 */
package com.jetbrains.crypto.tokens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.reflect.ResolverException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

public class DerEncodingTest {

  /**
   * Writes one value through a fresh Encoder and returns everything written.
   */
  private static byte[] der(Value value) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    value.writeTo(new Encoder(out), 0L, true);
    return out.toByteArray();
  }

  /**
   * Narrows each int to a byte so that values above 127, such as 0xAF, can be written as literals.
   */
  private static byte[] bytes(int... values) {
    byte[] b = new byte[values.length];
    for (int i = 0; i < values.length; i++) {
      b[i] = (byte) values[i];
    }
    return b;
  }

  @Test
  public void octetStringHasShortAndLongLengths() throws IOException {
    assertArrayEquals(bytes(0x04, 3, 1, 2, 3), der(new KeyBlock(0L, bytes(1, 2, 3))));
    KeyBlock big = new KeyBlock(0L, new byte[200]);
    byte[] encoded = der(big);
    assertEquals(203, encoded.length);
    assertEquals(203, big.encodedSize(0L));
    // 200 exceeds 127, so the length takes the long form: 0x81 says one length byte follows, and
    // 0xC8 is 200. The tag, two length bytes and 200 content bytes make 203.
    assertArrayEquals(bytes(0x04, 0x81, 0xC8), Arrays.copyOf(encoded, 3));
  }

  @Test
  public void nullIsTagAndZeroLength() throws IOException {
    assertArrayEquals(bytes(0x05, 0), der(EmptyBlock.instance));
  }

  @Test
  public void bitStringKeepsOrClearsUnusedBits() throws IOException {
    // Length 2 covers the unused-bits byte 4 and one data byte; this class keeps 0xAF as given.
    assertArrayEquals(bytes(0x03, 2, 4, 0xAF), der(new CharTagBlock(bytes(0xAF), 4, (short) 0, 0, '\0')));
    // This constructor clears the 4 unused low bits, turning 0xAF into 0xA0.
    assertArrayEquals(bytes(0x03, 2, 4, 0xA0), der(new ShortTagBlock(bytes(0xAF), 4, (short) 0, 0, (short) 0)));
    // The two-argument form writes 0 unused bits, so the length is 3.
    assertArrayEquals(bytes(0x03, 3, 0, 5, 6), der(new ShortTagBlock(0L, bytes(5, 6))));
  }

  @Test
  public void octetStringsCompareByBytes() {
    // The first constructor argument takes no part in equality or hashing.
    assertEquals(new KeyBlock(0L, bytes(1)), new KeyBlock(5L, bytes(1)));
    assertEquals(new KeyBlock(0L, bytes(1)).hashCode(), new KeyBlock(5L, bytes(1)).hashCode());
    assertNotEquals(new KeyBlock(0L, bytes(1)), new KeyBlock(0L, bytes(2)));
  }

  @Test
  public void integerRefusesWithoutItsMember() {
    assertThrows(ResolverException.class, () -> new BigIntegerValue((short) 0, BigInteger.ONE, 0, 0));
  }
}
