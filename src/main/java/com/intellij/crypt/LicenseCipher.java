/*
 * Decodes a license string into a LegacyLicenseRecord with RSA, a CRC and a fixed byte layout. The
 * static initializer derives a DES key from the class seed and decrypts packed strings into the
 * RSA exponent, the modulus and a strip pattern. parseLicense then runs three steps in order:
 * rsaDecodeSection recovers the payload bytes, verifyChecksum checks them against the product, and
 * parseHeader fills in the record fields. When the shared static key cache is non-null, many
 * branches are skipped, so its state changes the decoding.
 */
package com.intellij.crypt;

import app.table.HashStamp;

import com.intellij.ide.licensing.CacheEntry;

import java.math.BigInteger;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.jetbrains.rsa.RSADecoder;

public class LicenseCipher {
  private static BigInteger modulus;
  private static BigInteger publicExponent;

  private static final Pattern stripPattern;

  private static CacheEntry[] keyCache;

  /**
   * Each key in this class comes from XOR-ing this seed with a per-call offset and a constant.
   */
  private static final long seed = HashStamp.lookup(-7469535130430891249L, -256800826749801971L, null).mix(78640251087354L);

  static {
    try {
      long j = seed;
      j ^= 0x7f58d25b6d27L;
      if (getKeyCache() != null)
        setKeyCache(new CacheEntry[1]);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
      byte keyBytes[] = new byte[8];
      // The key bytes take j from its most significant byte down; for n = 1, j << 8 >>> 56 gives
      // the second-highest byte.
      keyBytes[0] = (byte)(j >>> 56);
      for (int n = 1; n < 8; n++)
        keyBytes[n] = (byte)(j << n * 8 >>> 56);
      SecretKey secretKey = factory.generateSecret(new DESKeySpec(keyBytes));
      // An all-zero IV is used, so decryption depends only on the derived key.
      IvParameterSpec ivp = new IvParameterSpec(new byte[8]);
      cipher.init(Cipher.DECRYPT_MODE, secretKey, ivp);
      String[] vs = new String[3];
      int k = 0;
      String packed = "";
      int length = packed.length();
      // each encrypted chunk is preceded by a char holding its length
      char chunk = '\b';
      // The first chunk is 8 bytes long; after each chunk, the char at pos gives the next chunk's
      // length, and pos++ steps past that length char.
      int pos = -1;
      while (true) {
        pos++;
        String value = decodeUtf8(cipher.doFinal(packed.substring(pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
        vs[k++] = value;
        if ((pos += chunk) >= length)
          break;
        chunk = packed.charAt(pos);
      }

      // The decrypted strings come in the order exponent, modulus, pattern, and both numbers are
      // read as hex.
      modulus = new BigInteger(vs[1], 16);
      publicExponent = new BigInteger(vs[0], 16);
      stripPattern = Pattern.compile(vs[2]);
    }
    catch (Throwable raiser) {
      // rethrowUnchecked lets checked exceptions from the crypto calls escape unwrapped, without a
      // throws clause.
      throw rethrowUnchecked(raiser);
    }
  }

  public static LegacyLicenseRecord parseLicense(String data, String product, long offset) throws DecodeFailure {
    long seedA = (seed ^ offset) ^ 0x6abd22d6553fL;
    long seedB = (seed ^ offset) ^ 0x6603ff429c98L;
    long seedC = (seed ^ offset) ^ 0x68e3a40a91c6L;
    LegacyLicenseRecord license = new LegacyLicenseRecord();
    byte[] decoded = rsaDecodeSection(seedA, data, license);
    // 14 is the payload length that verifyChecksum normalizes to and checks.
    verifyChecksum(decoded, license, seedB, product, 14);
    // -1 makes parseHeader read the validity period from payload bytes 10 and 11.
    parseHeader(decoded, license, product, seedC, -1);
    return license;
  }

  protected static byte[] rsaDecodeSection(long offset, String data, LegacyLicenseRecord license) throws DecodeFailure {
    long key = (seed ^ offset) ^ 0x198acde8544fL;
    return rsaDecodeBody(data, license, publicExponent, modulus, key);
  }

  protected static byte[] rsaDecodeBody(String data, LegacyLicenseRecord license, BigInteger exponent, BigInteger modulus, long offset) throws DecodeFailure {
    try {
      long key = seed ^ offset;
      CacheEntry[] prev = LicenseRecord.getKeyCache();
      // Text matching stripPattern is removed before trimming, so the header split below sees only
      // the remaining characters.
      data = stripPattern.matcher(data).replaceAll("");
      data = data.trim();
      CacheEntry[] cur = prev;
      int separator;
      try {
        // The header ends at the first '\n'; '\r' is tried only when the cache is null.
        separator = data.indexOf('\n');
        if (cur == null && separator < 0) {
          separator = data.indexOf('\r');
        }
        if (separator < 0) {
          throw new DecodeFailure();
        }
      }
      catch (NumberFormatException raiser) {
        throw passThrough(raiser);
      }
      String header = data.substring(0, separator);
      // The version is the number before the first '-'. For example, "12-AB" gives 12, while no
      // dash or a leading dash gives -1. Non-numeric text throws DecodeFailure.
      int dash = header.indexOf('-');
      if (cur == null && dash <= 0)
        license.version = -1;

      if (cur == null && dash > 0) {
        try {
          license.version = Integer.parseInt(header.substring(0, dash));
        }
        catch (NumberFormatException e) {
          throw new DecodeFailure();
        }
      }

      // Everything after the separator is the RSA-encoded body.
      String body = data.substring(separator + 1);
      RSADecoder decoder = new RSADecoder(exponent, modulus, 64);
      return decoder.decode(body);
    }
    catch (Throwable raiser) {
      throw rethrowUnchecked(raiser);
    }
  }

  static void verifyChecksum(byte[] payload, LegacyLicenseRecord license, long offset, String product, int version) throws DecodeFailure {
    long key = seed ^ offset;
    long crcSeed = key ^ 0x64ea85eb0304L;
    CacheEntry[] prev = LicenseRecord.getKeyCache();
    CacheEntry[] cur = prev;
    resize: {
      // A payload of exactly the expected length is used as is.
      if (cur == null && payload.length == version) {
        break resize;
      }
      // For one extra byte (for example 15 bytes), the leading byte must be zero when key > 0, and
      // bytes 1 to 14 are kept.
      if (cur == null && payload.length == version + 1) {
        // drop the extra leading byte
        byte[] trimmed = payload;
        if (key > 0L) {
          if (payload[0] != 0) {
            throw new DecodeFailure();
          }
          trimmed = new byte[version];
        }
        System.arraycopy(payload, 1, trimmed, 0, version);
        payload = trimmed;
        break resize;
      }
      // left-pad a shorter payload with zeros
      byte[] padded = payload;
      if (cur != null || key >= 0L) {
        if (payload.length >= version) {
          throw new DecodeFailure();
        }
        padded = new byte[version];
      }
      System.arraycopy(payload, 0, padded, version - payload.length, payload.length);
      payload = padded;
      if (cur != null && key >= 0L) {
        throw new DecodeFailure();
      }
    }

    // With no product, only the length is normalized and no CRC is compared.
    if (cur == null && product == null) {
      return;
    }
    // The CRC is stored little-endian in the last two bytes. For example, 0x1234 means byte 12
    // holds 0x34 and byte 13 holds 0x12.
    short crcval = TicketCodec.crcChecksum(product, license.version, crcSeed, payload);
    byte stored = payload[version - 2];
    byte expected = (byte)(crcval & 255);
    if (key >= 0L && cur == null) {
      if (stored != expected) {
        throw new DecodeFailure();
      }
      stored = payload[version - 1];
      expected = (byte)(crcval >> 8 & 255);
    }
    if (stored != expected) {
      throw new DecodeFailure();
    }
  }


  static void parseHeader(byte[] data, LegacyLicenseRecord license, String product, long seedBase, int seedTwist) throws DecodeFailure {
    long offset = seed ^ seedBase;
    CacheEntry[] cache = LicenseRecord.getKeyCache();
    try {
      license.product = product;
      // Byte 0 packs variant in its low nibble and type in its high nibble; byte 1 packs edition
      // and level the same way.
      license.variant = data[0] & 15;
      license.type = data[0] >> 4;
      license.level = data[1] >> 4;
      // Bytes 2 to 5 form an unsigned little-endian 32-bit value in units of 65536 ms. For
      // example, 01 00 00 00 gives 65536 ms after the epoch.
      long base = ((long)(data[2] & 255) + ((long)(data[3] & 255) << 8) + ((long)(data[4] & 255) << 16) + ((long)(data[5] & 255) << 24)) * 65536L;
      license.issued = new java.util.Date(base);
      license.edition = data[1] & 15;
      // Bytes 6 and 7 hold a little-endian day count; a nonzero count sets cutoff and also
      // overrides the period.
      int days = ((data[6] & 255) + ((data[7] & 255) << 8));
      if (cache == null) {
        if (days != 0) {
          license.cutoff = new java.util.Date(base + (long)days * 24L * 60L * 60L * 1000L);
        }
        int period;
        if (seedTwist > -1) {
          period = seedTwist;
        } else {
          period = ((data[10] & 255) + ((data[11] & 255) << 8));
        }
        if (days != 0) {
          period = days;
        }
        license.expires = new java.util.Date(base + (long)period * 24L * 60L * 60L * 1000L);
      }
    }
    catch (ArrayIndexOutOfBoundsException e) {
      throw new DecodeFailure();
    }
    if (offset >= 0L && CacheEntry.current() == null)
      LicenseRecord.setKeyCache(new CacheEntry[1]);
  }

  public static void setKeyCache(CacheEntry[] cache) {
    keyCache = cache;
  }

  public static CacheEntry[] getKeyCache() {
    return keyCache;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
    throw (T)e;
  }
  private static Exception passThrough(Exception raiser) {
    return raiser;
  }

  /**
   * Decodes one-, two- and three-byte UTF-8 forms into chars. For example, C3 A9 gives (0x03 << 6)
   * | 0x29 = 0xE9. A three-byte lead without two following bytes is dropped.
   */
  private static String decodeUtf8(byte[] data) {
    int len = data.length;
    char sb[] = new char[len];
    int count = 0;
    for (int i = 0; i < len; ++i) {
      int b1 = unsignedByte(data[i]);
      if (b1 < 0xc0) {
        sb[count++] = (char)b1;
        continue;
      }
      if (b1 < 0xe0) {
        int b2 = unsignedByte(data[++i]);
        sb[count++] = (char)(((b1 & 0x1f) << 6) | (b2 & 0x3f));
      }
      else if (i < len - 2) {
        int b2 = unsignedByte(data[++i]);
        int b3 = unsignedByte(data[++i]);
        sb[count++] = (char)(((b1 & 0x0f) << 12) | ((b2 & 0x3f) << 6) | (b3 & 0x3f));
      }
    }
    String res = new String(sb, 0, count);
    return res;
  }

  /**
   * For example, (byte) -1 becomes 255.
   */
  private static int unsignedByte(byte b) {
    return 0xff & b;
  }
}
