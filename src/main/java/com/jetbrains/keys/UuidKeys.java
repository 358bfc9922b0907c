/*
 * Fills fourteen public UUID fields once, in the static initializer. A 64-bit value from HashStamp
 * is split into an 8-byte DES key, and a DES/CBC/PKCS5Padding cipher with an IV of eight zero
 * bytes decrypts length-prefixed chunks taken from two strings. decodeUtf8 turns each decrypted
 * chunk into text, and the fourteen texts are parsed into UUIDs by index. Any failure is rethrown
 * unchecked, so the class fails to load. The initialized flag is set on first load and can be read
 * or reset through static accessors.
 */
package com.jetbrains.keys;

import app.table.HashStamp;
import app.reflect.AppException;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * UUID constants that are decrypted when the class is loaded.
 */
public class UuidKeys {
    public static UUID uuid10;
    public static UUID uuid12;
    public static UUID uuid8;
    public static UUID uuid0;
    public static UUID uuid3;
    public static UUID uuid9;
    public static UUID uuid1;
    public static UUID uuid5;
    public static UUID uuid11;
    public static UUID uuid13;
    public static UUID uuid2;
    public static UUID uuid4;
    public static UUID uuid7;
    public static UUID uuid6;
    /**
     * Set to true during static initialization; after that only setInitialized changes it.
     */
    private static boolean initialized;

    static {
        try {
            // The value XORed here is the whole DES key material; the loop below splits it into
            // bytes.
            long l = HashStamp.of(-7510838787665416948L, 711632386215611535L, null).value(190909389614735L) ^ 0x19ACCE772625L;
            if (!UuidKeys.getInitialized()) {
                UuidKeys.setInitialized(true);
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // The split is big-endian: for l = 0x0102030405060708, keyBytes becomes
            // {1,2,3,4,5,6,7,8}. Each later byte is shifted left n*8 bits and then takes the top 8
            // bits.
            keyBytes[0] = (byte) (l >>> 56);
            for (int n = 1; n < 8; n++) {
                keyBytes[n] = (byte) (l << n * 8 >>> 56);
            }
            SecretKey secretKey = secretKeyFactory.generateSecret(new DESKeySpec(keyBytes));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey, ivParameterSpec);
            // There is one slot per UUID field. count is shared by both loops, so the second
            // string's chunks follow on after the first string's.
            String[] decoded = new String[14];
            int count = 0;
            // Each encrypted chunk is preceded by a char holding its length
            String data = "";
            int dataLength = data.length();
            // Only the first chunk has a fixed length of 40; each later length is read from the
            // char just before its chunk. pos starts at -1 so the pre-increment lands on 0 the
            // first time and steps past the length char after that.
            char chunkLength = '(';
            int pos = -1;
            while (true) {
                pos++;
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the chars carry
                // the ciphertext bytes unchanged.
                String value = UuidKeys.decodeUtf8(cipher.doFinal(data.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                decoded[count++] = value;
                if ((pos += chunkLength) >= dataLength) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }
            String data2 = "";
            int dataLength2 = data2.length();
            char chunkLength2 = '(';
            int pos2 = -1;
            while (true) {
                pos2++;
                String value = UuidKeys.decodeUtf8(cipher.doFinal(data2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                decoded[count++] = value;
                if ((pos2 += chunkLength2) >= dataLength2) {
                    break;
                }
                chunkLength2 = data2.charAt(pos2);
            }
            // Each field takes the entry with its matching index, so the order of these
            // assignments has no effect.
            UuidKeys.uuid10 = UUID.fromString(decoded[10]);
            UuidKeys.uuid12 = UUID.fromString(decoded[12]);
            UuidKeys.uuid8 = UUID.fromString(decoded[8]);
            UuidKeys.uuid0 = UUID.fromString(decoded[0]);
            UuidKeys.uuid3 = UUID.fromString(decoded[3]);
            UuidKeys.uuid9 = UUID.fromString(decoded[9]);
            UuidKeys.uuid1 = UUID.fromString(decoded[1]);
            UuidKeys.uuid5 = UUID.fromString(decoded[5]);
            UuidKeys.uuid11 = UUID.fromString(decoded[11]);
            UuidKeys.uuid13 = UUID.fromString(decoded[13]);
            UuidKeys.uuid2 = UUID.fromString(decoded[2]);
            UuidKeys.uuid4 = UUID.fromString(decoded[4]);
            UuidKeys.uuid7 = UUID.fromString(decoded[7]);
            UuidKeys.uuid6 = UUID.fromString(decoded[6]);
        } catch (Throwable undeclared) {
            // rethrow lets a checked exception escape the static block, where it surfaces as a
            // failure to load the class.
            throw rethrow(undeclared);
        }
    }

    public static void setInitialized(boolean b) {
        initialized = b;
    }

    public static boolean getInitialized() {
        return initialized;
    }

    /**
     * Returns the negation of the initialized flag; the catch only hands the exception back
     * unchanged.
     */
    public static boolean isUninitialized() {
        boolean b = getInitialized();
        try {
            if (!b) {
                return true;
            }
            return false;
        } catch (AppException e) {
            throw UuidKeys.passThrough(e);
        }
    }

    private static AppException passThrough(AppException o) {
        return o;
    }

    /**
     * Bytes below 192 are copied straight to chars. Bytes from 192 to 223 start a two-byte
     * sequence; for example, 0xC3 0xA9 gives (3<<6)|0x29 = 0xE9. Higher bytes decode as three-byte
     * sequences only when two more bytes remain, and are otherwise dropped.
     */
    private static String decodeUtf8(byte[] bytes) {
        int out = 0;
        int length = bytes.length;
        char[] chars = new char[length];
        for (int in = 0; in < length; in++) {
            int b = 0xff & bytes[in];
            if (b < 192) {
                chars[out++] = (char) b;
            } else if (b < 224) {
                char high = (char) ((char) (b & 0x1f) << 6);
                in++;
                chars[out++] = (char) (high | (char) (bytes[in] & 0x3f));
            } else if (in < length - 2) {
                char high = (char) ((char) (b & 0xf) << 12);
                in++;
                char mid = (char) (high | (char) (bytes[in] & 0x3f) << 6);
                in++;
                chars[out++] = (char) (mid | (char) (bytes[in] & 0x3f));
            }
        }
        return new String(chars, 0, out);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased, so the original throwable propagates as it is. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
