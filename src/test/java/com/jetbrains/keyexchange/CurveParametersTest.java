/*
 * Checks encodings of curve parameters: a field identifier and a base point. Also checks the
 * characteristic and dimension test in SecureSession, key length in bytes, and several calls that
 * must throw.
 */
package com.jetbrains.keyexchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.reflect.ResolverException;

import com.jetbrains.crypto.tokens.KeyBlock;
import com.jetbrains.ec.element.AbstractElement;
import com.jetbrains.ec.element.BaseElement;

import java.math.BigInteger;

import org.junit.Test;

public class CurveParametersTest {

  /**
   * Stub element with a fixed bit length and value.
   */
  private static BaseElement element(int bits, long value) {
    return new BaseElement() {
      public int bitLength() {
        return bits;
      }

      public BigInteger bigValue() {
        return BigInteger.valueOf(value);
      }
    };
  }

  /**
   * Stub curve whose first and second elements are the 8-bit values 1 and 2; only the
   * characteristic and dimension vary between tests.
   */
  private static AbstractElement curve(int characteristic, int dimension) {
    return new AbstractElement() {
      public BaseElement getFirst() {
        return element(8, 1);
      }

      public BaseElement getSecond() {
        return element(8, 2);
      }

      public BigInteger fieldCharacteristic() {
        return BigInteger.valueOf(characteristic);
      }

      public int fieldDimension() {
        return dimension;
      }
    };
  }

  @Test
  public void fieldIdIsSequenceOfOidAndParameters() throws Exception {
    // A SEQUENCE of 12 bytes: an OID (tag 0x06 with 7 content bytes) followed by the parameter as
    // an octet string of length 1 holding 7.
    byte[] expected = {0x30, 0x0C, 0x06, 0x07, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x01, 0x01, 0x04, 0x01, 0x07};
    assertArrayEquals(expected, new HandshakeMessage(FieldTypes.PRIME_FIELD, new KeyBlock(0L, new byte[]{7})).getEncoded(1L));
  }

  @Test
  public void basePointIsItsOctetString() throws Exception {
    // The base point is written as its octet string: tag 0x04, length 3, then the bytes.
    assertArrayEquals(new byte[]{0x04, 0x03, 0x04, 0x01, 0x02}, new FixedReply(new KeyBlock(0L, new byte[]{4, 1, 2})).getEncoded(1L));
  }

  @Test
  public void sessionTakesPrimeAndBinaryCurvesOnly() {
    // Characteristic 251 with dimension 1 and characteristic 2 with dimension 163 are both
    // accepted.
    new SecureSession(curve(251, 1), new byte[]{9}, 0L);
    new SecureSession(curve(2, 163), null, 0L);
    // Characteristic 3 with dimension 5 is neither the prime case nor the binary case, so the
    // constructor refuses it.
    assertThrows(IllegalArgumentException.class, () -> new SecureSession(curve(3, 5), null, 0L));
  }

  @Test
  public void keyLengthRoundsBitsUpToBytes() {
    // 255 bits round up from 31.875 to 32 bytes.
    assertEquals(32, new KeyUtil().keyLength(element(255, 0)));
  }

  @Test
  public void fixedBytesAndWholeParametersRefuse() {
    // These three encoding calls throw ResolverException, and the cache lookup throws
    // LinkageError.
    assertThrows(ResolverException.class, () -> new KeyUtil().toFixedBytes(BigInteger.ONE, 0L, 4));
    assertThrows(ResolverException.class, () -> new PublicKeyEncoder(element(8, 1)).encode(1L));
    assertThrows(ResolverException.class, () -> new SecureSession(curve(251, 1), null, 0L).encode(0L));
    assertThrows(LinkageError.class, DhHandshake::getIntCache);
  }
}
