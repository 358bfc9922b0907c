/*
 * Checks that the decoding entry point throws LinkageError rather than returning text.
 */
package com.jetbrains.crypt;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringDecoderTest {

  @Test
  public void hexCodecFailsToLoadWithoutItsMessages() {
    assertThrows(LinkageError.class, () -> StringDecoder.decrypt(0L, new byte[]{1, (byte) 0xAB}));
  }
}
