/*
 * Pins the static defaults of BaseKeyParams and checks that creating the other key parameter
 * classes, or reading the DhKeyParams initial state, throws LinkageError.
 */
package com.jetbrains.crypto.keys;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class KeyParamsTest {

  @Test
  public void unsetCounterStartsAt44() {
    // Before anything sets it, the counter reads 44 and its state reads 0.
    assertEquals(44, BaseKeyParams.getCounter());
    assertEquals(0, BaseKeyParams.getCounterState());
  }

  @Test
  public void checkedParamsFailToLoad() {
    assertThrows(LinkageError.class, () -> new KeyParams(BigInteger.TEN, BigInteger.TWO, 0L, null, 0, 0, null, null));
    assertThrows(LinkageError.class, () -> new ProtectedKeyParams(true, BigInteger.TEN, 0L, BigInteger.TWO));
    assertThrows(LinkageError.class, DhKeyParams::getInitState);
  }
}
