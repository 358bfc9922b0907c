/*
 * Checks that calling ModularRoots.modSqrt with one, ten, zero and a SecureRandom throws a
 * LinkageError rather than returning a root.
 */
package com.jetbrains.security.numeric;

import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

public class ModularRootsTest {

  @Test
  public void randomRangeFailsToLoad() {
    assertThrows(LinkageError.class, () -> ModularRoots.modSqrt(BigInteger.ONE, BigInteger.TEN, 0L, new SecureRandom()));
  }
}
