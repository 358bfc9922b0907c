/*
 * Builds an ExpiringDate at the epoch and checks that both expiry queries throw ResolverException
 * instead of returning a value.
 */
package com.intellij.ide.expiry;

import static org.junit.Assert.assertThrows;

import app.reflect.ResolverException;

import java.util.Date;

import org.junit.Test;

public class ExpiringDateTest {

  @Test
  public void refusesTheExpiryLookUp() {
    ExpiringDate date = new ExpiringDate(new Date(0), 30, "L", 30);
    assertThrows(ResolverException.class, () -> date.isExpired(0, 0, '\0'));
    assertThrows(ResolverException.class, () -> date.getExpiry(0));
  }
}
