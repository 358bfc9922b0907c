package com.intellij.ide.expiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.reflect.ResolverException;

import java.util.Date;

import org.junit.Test;

public class ExpiringDateTest {

  @Test
  public void keepsItsDataButRefusesTheExpiryLookUp() {
    Date base = new Date(0);
    ExpiringDate date = new ExpiringDate(base, 30, "L", 30);
    assertEquals("L", date.getLabel(0));
    assertEquals(30, date.getDays(0));
    assertSame(base, date.getBaseDate(0, 0));
    assertThrows(ResolverException.class, () -> date.isExpired(0, 0, '\0'));
    assertThrows(ResolverException.class, () -> date.getExpiry(0));
  }
}
