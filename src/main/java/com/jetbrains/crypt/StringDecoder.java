/*
 * Holds a table of DES-encrypted strings, decrypted as a whole at class load, and routes byte
 * decryption and string encryption through a shared CipherWriter. The static initializer derives a
 * DES/CBC key from a 64-bit value and fills strings. lookupString decrypts one entry on demand
 * with a caller-supplied key, caches the result in decryptedStrings and reuses per-thread cipher
 * objects. decryptRange and encodeString each fold their arguments with key into one 64-bit value
 * and split it into three CipherWriter parameters. Failures carry a message prefix fetched through
 * lookupString.
 */
package com.jetbrains.crypt;

import app.table.HashStamp;

import com.intellij.ide.a.t;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecoder {
    /**
     * Maps a thread id to that thread's Cipher, SecretKeyFactory and IvParameterSpec, which
     * lookupString reads by position 0, 1 and 2.
     */
    private static final Map threadCiphers = new HashMap(13);
    private static final String[] strings;
    /**
     * Filled lazily, parallel to strings; a null slot means that entry has not been decrypted yet.
     */
    private static final String[] decryptedStrings;
    private static final long key = HashStamp.join(3419667908993607303L, -4961835407124494835L, null).mix(231219698793323L);
    private static final CipherWriter cipherWriter;
    private static t[] handlers;

    // Decrypts the embedded string table; each chunk is prefixed by its length.
    static {
        try {
            setHandlers(null);
            long seed = key ^ 0x29e41507217aL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Key bytes are the seed's eight bytes, most significant first; the loop shifts byte i
            // to the top, then down to the bottom.
            keyBytes[0] = (byte) (seed >>> 56);

            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (seed << i * 8 >>> 56);
            }

            // doFinal returns the cipher to this initialized state, so every chunk decrypts with
            // the same zero IV.
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            String[] values = new String[2];
            int count = 0;
            String data = "";
            int length = data.length();
            // The first chunk length is fixed at 56, the value of '8'; later lengths come from the
            // char just before each chunk.
            char chunk = '8';
            int pos = -1;

            while (true) {
                // Steps over the length char, or from -1 to 0 on the first pass.
                pos++;
                values[count++] = decodeUtf8(cipher.doFinal(data.substring(pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
                // Example: the first chunk covers chars 0..55, pos becomes 56, the char there
                // gives the next length, and the next pass starts at 57.
                if ((pos += chunk) >= length) {
                    break;
                }
                chunk = data.charAt(pos);
            }

            strings = values;
            decryptedStrings = new String[2];
            cipherWriter = new CipherWriter();
        } catch (Throwable e) {
            // Rethrows the failure unchanged, checked or not, so class initialization fails.
            throw rethrow(e);
        }
    }

    public static byte[] decrypt(long seed, byte[] data) {
        // decryptRange XORs key in again, so the two cancel and its mixed value is just seed XOR
        // this constant.
        return decryptRange(key ^ seed ^ 0x44a4adc293daL, data, 0, data.length);
    }

    public static byte[] decryptRange(long seed, byte[] data, int offset, int length) {
        try {
            long mixed = key ^ seed;
            long params = mixed ^ 0x2468fb8e2eafL;
            // Splits params into the high 32 bits, bits 16..31 and the low 16 bits; for example
            // 0x0000000100020003 gives 1, 2 and 3.
            int first = (int) (params >>> 32);
            int second = (int) (params << 32 >>> 48);
            int third = (int) (params << 48 >>> 48);
            t[] handlerArray = getHandlers();
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            try {
                cipherWriter.write(first, data, offset, length, second, out, (short) third);
            } catch (Exception e) {
                // The message prefix comes from a table slot chosen by mixed, so a given seed
                // always selects the same slot.
                throw new CipherException(lookupString(22138, 0x44973acdca76d30bL ^ mixed) + e.getMessage(), e);
            }

            try {
                byte[] result = out.toByteArray();
                if (mixed > 0L && handlerArray != null) {
                    t.b("");
                }

                return result;
            } catch (Exception e) {
                // passThrough returns its argument, so the original exception is the one thrown.
                throw passThrough(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static byte[] encodeString(int high, short middle, short low, String text) {
        // Packs high into bits 32..63, middle into 16..31 and low into 0..15; the shift by 48
        // drops middle's sign extension before >>>32 moves it down.
        long mixed = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ key;
        long params = mixed ^ 0x2aadeaac2716L;
        int first = (int) (params >>> 32);
        int second = (int) (params << 32 >>> 48);
        int third = (int) (params << 48 >>> 48);
        try {
            return cipherWriter.encrypt(text, 0, text.length(), first, (char) second, third);
        } catch (Exception e) {
            throw new DecryptionException(lookupString(30818, 0x1d7adbe9e0e32abcL ^ mixed) + e.getMessage(), e);
        }
    }

    public static void setHandlers(t[] value) {
        handlers = value;
    }

    public static t[] getHandlers() {
        return handlers;
    }

    private static Exception passThrough(Exception v) { return v; }
    
    
private static String decodeUtf8(byte[] data) {
        // Each output char consumes at least one input byte, so data.length chars are enough; out
        // counts those filled.
        char[] ret = new char[data.length];
        int out = 0;

        for (int in = 0, len = data.length; in < len; in++) {
            int val = data[in] & 255;
            // Bytes below 192, stray continuation bytes included, become the char with the same
            // value.
            if (val < 192) {
                ret[out++] = (char) val;
            } else {
                if (val < 224) {
                    // Two-byte form: for example 0xC3 0xA9 gives (3 << 6) | 41 = 233.
                    ret[out++] = (char) ((val & 31) << 6 | data[++in] & 63);
                } else {
                    // A three-byte lead with fewer than two bytes after it is dropped without
                    // output.
                    if (in < data.length - 2) {
                        ret[out++] = (char) ((val & 15) << 12 | (data[++in] & 63) << 6 | data[++in] & 63);
                    }
                }
            }
        }

        return new String(ret, 0, out);
    }
    /**
     * The unchecked cast lets a checked Throwable escape undeclared; the return type exists only
     * so callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {throw (T)e; }

// Decrypts and caches a table entry; cipher objects are cached per thread.
private static String lookupString(int id, long gkey) {
  try {
    // The slot index mixes id with the low 15 bits of gkey.
    int idx = id ^ (int) (gkey & 0x7fff) ^ 0x75bd;
    if (decryptedStrings[idx] == null) {
      Object[] values;
      try {
        Long tid = Thread.currentThread().getId();
        // Cipher objects are created once per thread id and reused, since each lookup re-inits the
        // cipher with its own key.
        if ((values = (Object[]) threadCiphers.get(tid)) == null) {
          threadCiphers.put(tid, values = new Object[]{
              Cipher.getInstance("DES/CBC/PKCS5Padding"),
              SecretKeyFactory.getInstance("DES"),
              new IvParameterSpec(new byte[8])
          });
        }
      } catch (Exception e) {
        throw new RuntimeException("com/jetbrains/a/a/a/a/a/a/a", e);
      }

      // Same most-significant-first byte layout as the static initializer, taken from gkey.
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) (gkey >>> 56);
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (gkey << i * 8 >>> 56);

      DESKeySpec keyspec = new DESKeySpec(keyBytes);
      SecretKey key = ((SecretKeyFactory) values[1]).generateSecret(keyspec);

      ((Cipher) values[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) values[2]);
      // Later calls that reach the same slot return this stored string without decrypting.
      decryptedStrings[idx] = decodeUtf8(((Cipher) values[0]).doFinal(strings[idx].getBytes("ISO-8859-1")));
    }

    return decryptedStrings[idx];
  } catch (Throwable e) {
    throw rethrow(e);
  }
  }
}
