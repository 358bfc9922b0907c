package org.jetbrains.rsa;

import java.math.BigInteger;

/**
 * Stands in for the RSA library that decodes the body of a licence key. It decodes nothing:
 * {@link #decode} always throws.
 */
public class RSADecoder {

  public RSADecoder(BigInteger exponent, BigInteger modulus, int blockSize) {
  }

  public byte[] decode(String text) {
    throw new UnsupportedOperationException("RSA decoding is not available");
  }
}
