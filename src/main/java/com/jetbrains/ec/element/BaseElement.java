package com.jetbrains.ec.element;

import java.math.BigInteger;

/**
 * An element of a finite field.
 */
public abstract class BaseElement {

  // the size of the field in bits
  public abstract int bitLength();

  // the element as a non-negative integer
  public abstract BigInteger bigValue();
}
