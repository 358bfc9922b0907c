/*
 * Pins the behavior of the license classes. Parsing a license and the two lookups in the third
 * test throw LinkageError, while the checksum over a string, two numbers and a byte payload gives
 * a fixed value.
 */
package com.intellij.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LicenseCodeTest {

  @Test
  public void everyLicenceIsRefused() {
    assertThrows(LinkageError.class, () -> LicenseCipher.parseLicense("1-x\nbody", "p", 1L));
  }

  @Test
  public void checksumCoversProductVersionAndPayload() {
    // This is the fixed expected checksum for these inputs; changing what the checksum covers
    // would change it.
    assertEquals(-1406, TicketCodec.crcChecksum("AB", 1, 1L, new byte[]{1, 2, 3, 4}));
  }

  @Test
  public void nameTablesFailToLoad() {
    assertThrows(LinkageError.class, () -> StringDecryptor.describeState(1, 0, (byte) 0, 0));
    assertThrows(LinkageError.class, () -> StringDecryptor2.selectText(0L, 0));
  }
}
