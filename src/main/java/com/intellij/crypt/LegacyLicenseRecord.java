package com.intellij.crypt;

import java.util.Date;

/**
 * The fields of a decoded licence key.
 */
public class LegacyLicenseRecord {
  public int version;
  public String product;
  public int variant;
  public int type;
  public int level;
  public Date issued;
  public int edition;
  public Date cutoff;
  public Date expires;
}
