/*
 * A ByteSegment whose key carries a short in its low 16 bits. The second constructor splits a long
 * key into the three parts that the first constructor packs again. writeTo emits the data behind a
 * padBits byte, either whole or with the last byte masked so its unused low pad bits are cleared.
 * ControlFlags.primary() and the sign of l choose between these paths.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;

import java.io.IOException;

public class ShortTagBlock extends ByteSegment {

  private static final long seed = HashStamp.mix(1052438567888171401L, 2783785044055028241L, null).value(219577022812293L);
  private static boolean initialized;


  static {
    // initialized starts false, so the first class initialization sets it to true.
    if (shouldInitialize()) {
      setInitialized(true);
    }
  }

  public ShortTagBlock(byte[] b, int s, short l1, int l2, short l3) {
    super(b, s, ((long) l1 << 48 | (long) l2 << 32 >>> 16 | (long) l3 << 48 >>> 48) ^ seed ^ 0x440e48536f48L);
  }

  public ShortTagBlock(long key, byte[] token) {
    // After the xor, the top 16 bits become l1, bits 16–47 become l2 and the low 16 bits become
    // l3, matching the layout the other constructor packs.
    this(token, 0, (short) ((key ^ seed ^ 0x2d6526ee8221L) >>> 48), (int) ((key ^ seed ^ 0x2d6526ee8221L) << 16 >>> 32), (short) ((key ^ seed ^ 0x2d6526ee8221L) << 48 >>> 48));
  }

  @Override
  int encodedSize(long l) {
    return 1 + VarIntCodec.lengthSize(data.length + 1, l ^ 0x24d61fa1bd21L) + data.length + 1;
  }


  @Override
  void writeTo(Encoder encoder, long l, boolean b) throws IOException {
    long wholeKey = l ^ 0x4710bd4d068eL;
    long trimmedKey = l ^ 0x57b4a287be77L;
    int flag = ControlFlags.primary();
    int length = data.length;
    int last;
    if (flag == 0) {
      boolean whole;
      // No masking is needed when there are no bytes or no pad bits.
      if (length == 0 || padBits == 0) {
        whole = true;
      } else if (l < 0L) {
        whole = false;
      } else {
        // the unused bits of the last byte are already clear
        whole = data[length - 1] == (byte) (data[length - 1] & 255 << padBits);
      }
      if (whole) {
        encoder.writeWithPrefix(b, 3, wholeKey, (byte) padBits, data);
        // A negative l writes the data whole and then continues to the masked write below, with a
        // last byte of 0.
        if (l >= 0L) {
          return;
        }
        last = 0;
      } else {
        last = data[length - 1];
      }
    } else if (l < 0L) {
      // With a nonzero flag and a negative l, the flag value itself is used as the last byte
      // before masking.
      last = flag;
    } else {
      last = data[length - 1];
    }
    // all but the last byte, then the last byte with its unused bits cleared
    encoder.writeWithPrefixAndLast(b, 3, trimmedKey, (byte) padBits, data, 0, length - 1, (byte) (last & 255 << padBits));
  }


  @Override
  Value reseed(long l) {
    return this;
  }

  @Override
  Value adjust(char l1, short l2, int l3) {
    return this;
  }

  public static void setInitialized(boolean initialized) {
    ShortTagBlock.initialized = initialized;
  }

  public static boolean getInitialized() {
    return initialized;
  }

  /**
   * Reports true until setInitialized(true) has run.
   */
  public static boolean shouldInitialize() {
    return !getInitialized();
  }

}
