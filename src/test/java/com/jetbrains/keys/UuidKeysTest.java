/*
 * Checks that reading UuidKeys.uuid0 throws a LinkageError instead of giving a key.
 */
package com.jetbrains.keys;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class UuidKeysTest {

  @Test
  public void hiddenUuidTableFailsToLoad() {
    assertThrows(LinkageError.class, () -> UuidKeys.uuid0.toString());
  }
}
