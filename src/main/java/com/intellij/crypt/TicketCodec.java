/*
 * Computes the 16-bit checksum that verifyChecksum compares with the last two payload bytes. It is
 * a CRC-32 over the product characters, four version bytes and the payload without its final two
 * bytes, truncated to a short. The class also keeps an int state that getFlagBits maps to a flag
 * value.
 */
package com.intellij.crypt;

import app.reflect.ReflectException;
import app.table.HashStamp;

import com.intellij.ide.licensing.CacheEntry;

import java.util.zip.CRC32;

import org.jetbrains.rsa.GroupUtil;

public class TicketCodec extends GroupUtil {

  public static short crcChecksum(String fields, int version, long seed, byte[] payload) {
    long key = crcSeed ^ seed;
    CacheEntry[] cache = LicenseRecord.getKeyCache();
    CRC32 crc = new CRC32();

    if (cache == null) {
      if (fields != null) {
        int i = 0;
        while (i < fields.length()) {
          // CRC32.update(int) uses only the low 8 bits, so each char adds just its low byte.
          crc.update(fields.charAt(i));
          i ++;
        }
      }
      // The version is fed low byte first, four bytes in all.
      crc.update(version);
      crc.update(version >> 8);
      crc.update(version >> 16);
      crc.update(version >> 24);
    }

    int index = 0;
    // The last two bytes are left out because they hold the stored checksum.
    while (index < payload.length - 2) {
      short value = payload[index];
      // When key is not positive, the first payload byte is returned instead of a CRC.
      if (key <= 0) {
        return value;
      }
      if (cache != null) {
        break;
      }
      crc.update(value);
      index ++;
    }

    // Only the low 16 bits of the CRC-32 value are kept.
    return (short)crc.getValue();
  }


  private static final long crcSeed = HashStamp.lookup(3445242121350775567L, -5558116636968466990L, null).mix(104782628284081L);

  private static int state;

  public static void setState(int state) {
    TicketCodec.state = state;
  }

  public static int getState() {
    return state;
  }

  /**
   * Returns 16 when the state is 0 and 0 otherwise.
   */
  public static int getFlagBits() {
    int current = getState();
    try {
      if (current == 0) {
        return 16;
      }
      return 0;
    } catch (ReflectException raiser) {
      throw passThrough(raiser);
    }
  }

  private static ReflectException passThrough(ReflectException raiser) {
    return raiser;
  }


  static {
    if (getState() != 0)
      setState(52);
  }

}
