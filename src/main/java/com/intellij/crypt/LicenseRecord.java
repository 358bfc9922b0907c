package com.intellij.crypt;

import com.intellij.ide.licensing.CacheEntry;
import com.intellij.ide.shared.Token;

/**
 * Shared licence state: the key cache and the tokens. Both start empty (null).
 */
class LicenseRecord {
  private static CacheEntry[] keyCache;
  private static Token[] tokens;

  static CacheEntry[] getKeyCache() {
    return keyCache;
  }

  static void setKeyCache(CacheEntry[] cache) {
    keyCache = cache;
  }

  static Token[] tokens() {
    return tokens;
  }
}
