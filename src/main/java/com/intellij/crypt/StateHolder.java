package com.intellij.crypt;

import com.intellij.ide.state.StateEntry;

/**
 * Shared state entries; there are none (null).
 */
class StateHolder {
  private static StateEntry[] entries;

  static StateEntry[] getEntries() {
    return entries;
  }
}
