package com.intellij.ide.licensing;

/**
 * An entry of the licence key cache; one entry is shared.
 */
public class CacheEntry {
  private static final CacheEntry current = new CacheEntry();

  public static CacheEntry current() {
    return current;
  }
}
