/*
 * Base for values that wrap a key byte array. A static block decrypts a constant with DES/CBC,
 * using a key derived from the seed, and keeps the result as text, the message for a null key. The
 * constructor stores the bytes only when ControlFlags.primary() is 0. hashCode and matches work on
 * those bytes. reseed and adjust wrap the same array in a new KeyBlock. toString renders the bytes
 * after passing them through StringDecoder. Subclasses supply writeTo and encodedSize.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;

import com.intellij.ide.data.Table;
import com.jetbrains.crypt.StringDecoder;
import com.jetbrains.crypto.util.ByteArrays;
import com.jetbrains.crypto.util.ByteStrings;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class DesKeyBlock extends Value implements Encodable {
  private static final long seed = HashStamp.mix(-4153231872469551370L, 9030567685036055320L, null).value(61065784490478L);

  byte[] keyBytes;

  static {
    Table[] tables = null;
    DesKeyBlock.setTables(tables);
  }
  private static Table[] tables;
  private static final String text;

  // decrypts the constant text with a DES key derived from the seed
  static {
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

      byte[] keyBytes = new byte[8];
      // Splits the long into 8 big-endian bytes; for example, 0x0102030405060708 yields 01 02 03
      // 04 05 06 07 08.
      long key = seed ^ 0x27e26ab3a191L;
      keyBytes[0] = (byte) (key >>> 56);
      for(int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte) (key << i*8 >>> 56);
      }
      // The IV is all zero, so decryption depends only on the key and the ciphertext.
      cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      text = decodeModifiedUtf8((cipher.doFinal("".getBytes("ISO-8859-1")))).intern();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Decodes one-, two- and three-byte sequences: bytes below 0xC0 are copied as they are; a
   * 110xxxxx lead joins its 5 bits with the next byte's 6 (0xC3 0xA9 becomes 0xE9); a 1110xxxx
   * lead joins 4+6+6 bits only when two bytes follow, otherwise it is dropped. The output is never
   * longer than the input, so the array is sized to the input length.
   */
  private static String decodeModifiedUtf8(byte[] utf) {
    int l = utf.length;
    char[] chars = new char[l];
    int c, s = 0, p = 0;
    for (int i = 0; i < l; i++) {
      c = 0xff & utf[i];
      if (c < 0xc0) {
        chars[p++] = (char) c;
      } else if (c < 0xe0) {
        // 110xxxxx
        s = c & 31;
        chars[p++] = (char) (s << 6 | utf[++i] & 63);
      } else if (i < l - 2) {
        s = c & 15;
        chars[p++] = (char) (s << 12 | (utf[++i] & 63) << 6 | utf[++i] & 63);
      }
    }
    return new String(chars, 0, p);
  }

  public DesKeyBlock(long l, byte[] keyBytes){
    long key = seed ^ l;
    int flag = ControlFlags.primary();
    // With a nonzero flag neither the null check nor the assignment runs, and keyBytes stays null.
    if (flag == 0) {
      if (keyBytes == null) {
        throw new NullPointerException(text);
      }
      this.keyBytes = keyBytes;
    }
  }

  public byte[] getKeyBytes() {
    return keyBytes;
  }

  @Override
  public int hashCode() {
    long l = seed ^ 0x48930d016c06L;
    l ^= 0x2fe6fd841e57L;
    return ByteArrays.hash(getKeyBytes(), l);
  }

  @Override
  boolean matches(long l1, Value right) {
    int flag = ControlFlags.secondary();
    // Unlike the check in BigIntegerValue, this type check runs only when the secondary flag is
    // nonzero.
    if (flag != 0 && !(right instanceof DesKeyBlock)) {
      return false;
    }
    return ByteArrays.equal(this.keyBytes, ((DesKeyBlock) right).keyBytes);
  }

  @Override
  Value reseed(long l) {
    // The new KeyBlock holds the same array reference, not a copy.
    return new KeyBlock((l ^ 0x445f3d043b42L),keyBytes);
  }

  @Override
  Value adjust(char l1, short l2, int l3) {
    // This layout differs from the constructors: l1 fills bits 48–63, the low 16 bits of l2 fill
    // bits 32–47, and all of l3 fills bits 0–31. For example, 1, 2, 3 gives 0x0001000200000003.
    long key = ((long) l1 << 48 | (long) l2 << 48 >>> 16 | (long) l3 << 32 >>> 32) ^ 0x1e8a7f6f7567L;
    return new KeyBlock((key), keyBytes);
  }


  @Override
  abstract void writeTo(Encoder encoder, long l1, boolean b) throws IOException;

  @Override
  public String toString() {
    long l = seed ^ 0x42e77b295634L;
    // The key bytes go through StringDecoder and ByteStrings, and the result is prefixed with "#".
    return "#" + ByteStrings.fromBytes(StringDecoder.decrypt(l ^ 0x374c2be4e011L, keyBytes), l ^ 0x12de14e56270L);
  }

  public static void setTables(Table[] tables) {
    DesKeyBlock.tables = tables;
  }
  public static Table[] getTables() {
    return tables;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
