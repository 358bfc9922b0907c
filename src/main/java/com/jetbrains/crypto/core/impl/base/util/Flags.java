package com.jetbrains.crypto.core.impl.base.util;

/**
 * Override switches for the parameter checks. None is set, so every check stays in force.
 */
public final class Flags {

  private Flags() {
  }

  public static boolean isEnabled(long seed, String name) {
    return false;
  }
}
