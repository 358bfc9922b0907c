package com.jetbrains.crypto.keys;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

public class KeyParamsTest {

  @Test
  public void baseParamsKeepTheirFlag() {
    assertTrue(new BaseKeyParams(true).isEnabled());
  }

  @Test
  public void checkedParamsFailToLoad() {
    assertThrows(LinkageError.class, () -> new KeyParams(BigInteger.TEN, BigInteger.TWO, 0L, null, 0, 0, null, null));
    assertThrows(LinkageError.class, () -> new ProtectedKeyParams(true, BigInteger.TEN, 0L, BigInteger.TWO));
    assertThrows(LinkageError.class, DhKeyParams::getInitState);
  }
}
