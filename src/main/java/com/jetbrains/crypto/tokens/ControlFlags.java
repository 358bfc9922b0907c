package com.jetbrains.crypto.tokens;

/**
 * Flags read by the encodings: primary is 0, secondary is 1.
 */
class ControlFlags {
  private static int primary;
  private static int secondary = 1;

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
