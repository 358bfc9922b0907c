/*
 * Base for a value with no content of its own. Every instance hashes to -1 and matches any other
 * DesKeyValue, and toString returns one shared text. That text is decrypted once during static
 * initialization with DES/CBC, following the same steps as DesKeyBlock but with this class's seed
 * and constant. Subclasses such as EmptyBlock decide how the value is written.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;

import com.intellij.ide.data.Table;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class DesKeyValue extends Value {
  private static final long seed = HashStamp.mix(5557134569999957675L, 1437331600230844936L, null).value(123696492734663L);

  static {
    // Installs a four-slot table array whose entries are all null.
    Table[] tables = new Table[4];
    DesKeyValue.setTables(tables);
  }
  private static Table[] tables;
  private static final String text;

  // decrypts the constant text with a DES key derived from the seed
  static {
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

      byte[] keyBytes = new byte[8];
      // The key long is split into 8 big-endian bytes, most significant first.
      long key = seed ^ 0xe815d4a6473L;
      keyBytes[0] = (byte) (key >>> 56);
      for(int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte) (key << i*8 >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      text = decodeModifiedUtf8((cipher.doFinal("".getBytes("ISO-8859-1")))).intern();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Applies the same modified-UTF-8 rules as DesKeyBlock: copy bytes below 0xC0, join 5+6 bits for
   * two-byte forms, and join 4+6+6 bits only when two bytes remain.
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

  DesKeyValue(){}

  @Override
  public int hashCode() {
    // A constant hash keeps hashCode consistent with matches, which treats all instances as equal.
    return -1;
  }

  @Override
  boolean matches(long l, Value v) {
    ControlFlags.primary();
    // The flag call's result is discarded, so the answer depends only on the type of v.
    return (v instanceof DesKeyValue);
  }

  @Override
  abstract void writeTo(Encoder encoder, long l, boolean b) throws IOException;

  @Override
  public String toString() {
    long key = seed ^ 0x5a1b36b8658bL;
    // Every instance returns the same decrypted string.
    return text;
  }

  public static void setTables(Table[] tables) {
    DesKeyValue.tables = tables;
  }
  public static Table[] getTables() {
    return tables;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
