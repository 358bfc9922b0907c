package com.intellij.ide.expiry;

import app.reflect.MemberResolver;
import com.intellij.licensing.model.LicenseData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * License data that expires a fixed number of days after baseDate; the other status checks always
 * report false.
 */
public final class ExpiringDate extends LicenseData {
  private final long durationMillis;
  private final Date baseDate;
  private final String label;
  private final int days;

  static {
    // Sets 90 only while the state is still zero, so a nonzero value set earlier is kept.
    if (getInitState() == 0) {
      setInitState(90);
    }
  }

  public ExpiringDate(Date baseDate, int days, String label, int durationDays) {
    this.baseDate = baseDate;
    // 24L forces long arithmetic; 30 days is 2,592,000,000 ms, which is past the int range.
    this.durationMillis = durationDays * 24L * 60 * 60 * 1000;
    this.days = days;
    this.label = label;
  }

  @Override
  public String formatValue(long code) {
    return "";
  }

  @Override
  public String getLabel(long code) {
    return this.label;
  }

  @Override
  public boolean isStale(long code) {
    return false;
  }

  @Override
  public boolean isActive(long code) {
    return false;
  }

  @Override
  public boolean isBlocked(int keyHigh, short keyMid, short keyLow) {
    return false;
  }

  @Override
  public boolean isRestricted(int keyHigh, short keyMid, short keyLow) {
    return false;
  }

  @Override
  public boolean isReadOnly(long code) {
    return false;
  }

  @Override
  public int getDays(long code) {
    return this.days;
  }

  @Override
  public Date getBaseDate(int code1, long code2) {
    return this.baseDate;
  }

  @Override
  public Date getExpiry(long code) {
    try {
      Object[] args = MemberResolver.noArgs();
      Method method = MemberResolver.resolveMethod(-3957863141971751269L, code);
      long baseTime;
      try {
        baseTime = (Long) method.invoke(this.baseDate, args);
      } catch (InvocationTargetException e) {
        // Unwrapped so callers see the exception the invoked method threw.
        throw e.getTargetException();
      }
      return new Date(baseTime + this.durationMillis);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isExpired(int keyHigh, int keyMid, char keyLow) {
    try {
      // keyHigh fills the top 32 bits, keyMid's 16 bits without sign extension the next 16, and
      // keyLow the lowest 16. For example, 1, -1, 2 gives 0x00000001FFFF0002.
      long code = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      int flowFlag = FlowState.current();
      long now = System.currentTimeMillis();
      Object[] args = MemberResolver.noArgs();
      Method method = MemberResolver.resolveMethod(-411520032399114816L, code);
      long baseDateDuration;
      try {
        baseDateDuration = now - (Long) method.invoke(this.baseDate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int cmp = Long.signum(baseDateDuration);
      // When keyMid is negative or the flow flag is nonzero, cmp stays the sign of the elapsed
      // time.
      if (keyMid >= 0 && flowFlag == 0) {
        if (cmp < 0) {
          // a base date lying more than one day in the future counts as expired
          cmp = Long.compare(-baseDateDuration, 86400000L);
          if (cmp > 0) {
            return true;
          }
        }
        cmp = Long.compare(baseDateDuration, this.durationMillis);
      }
      if (flowFlag != 0) {
        // cmp & 1 is set for both 1 and -1, so any elapsed time other than exactly zero returns
        // true.
        return (cmp & 1) != 0;
      }
      // Elapsed time exactly equal to the duration does not count as expired.
      return cmp > 0;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static int initState;

  public static void setInitState(int c) {
    initState = c;
  }

  public static int getInitState() {
    return initState;
  }

  public static int computeFlag() {
    return getInitState() == 0 ? 61 : 0;
  }

  // rethrows checked exceptions from the reflective calls without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
