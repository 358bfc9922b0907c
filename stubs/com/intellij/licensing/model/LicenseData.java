package com.intellij.licensing.model;

import java.util.Date;

/**
 * Stands in for the host's licence model: the licence data that a licence class describes.
 * Declarations only.
 */
public abstract class LicenseData {

  public abstract String formatValue(long code);

  public abstract String getLabel(long code);

  public abstract boolean isStale(long code);

  public abstract boolean isActive(long code);

  public abstract boolean isBlocked(int keyHigh, short keyMid, short keyLow);

  public abstract boolean isRestricted(int keyHigh, short keyMid, short keyLow);

  public abstract boolean isReadOnly(long code);

  public abstract int getDays(long code);

  public abstract Date getBaseDate(int code1, long code2);

  public abstract Date getExpiry(long code);

  public abstract boolean isExpired(int keyHigh, int keyMid, char keyLow);
}
