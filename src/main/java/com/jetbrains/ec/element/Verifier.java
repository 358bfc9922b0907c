package com.jetbrains.ec.element;

import java.math.BigInteger;

/**
 * Tells the kind of field a curve is over.
 */
public final class Verifier {

  private Verifier() {
  }

  // a prime field: dimension 1
  public static boolean verify(AbstractElement curve, long seed) {
    return curve.fieldDimension() == 1;
  }

  // a binary field GF(2^m)
  public static boolean verifyAlt(AbstractElement curve, long seed) {
    return curve.fieldDimension() > 1 && BigInteger.TWO.equals(curve.fieldCharacteristic());
  }
}
