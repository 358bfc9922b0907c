package com.intellij.ide.expiry;

/**
 * The current flow state; it stays 0.
 */
class FlowState {
  private static int state;

  static int current() {
    return state;
  }
}
