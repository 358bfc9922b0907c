package com.jetbrains.ec.element;

import java.math.BigInteger;

/**
 * An elliptic curve with coefficients a and b, over a finite field of characteristic^dimension
 * elements.
 */
public abstract class AbstractElement {

  // the coefficient a
  public abstract BaseElement getFirst();

  // the coefficient b
  public abstract BaseElement getSecond();

  public abstract BigInteger fieldCharacteristic();

  public abstract int fieldDimension();
}
