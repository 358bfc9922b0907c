/*
 * Produces random non-negative BigIntegers checked against two bounds, and builds its numeric
 * constants and a DES-encrypted string table when the class loads. modSqrt measures and compares
 * its arguments through methods that MemberResolver looks up from an id and a key mixed with the
 * seed. Depending on the results it returns early, recurses on a smaller span, retries random
 * draws, or takes a single fallback draw. The random values come from randomBigInteger and
 * randomBytesOfBits. decryptString relies on the static initializer having filled
 * encryptedStrings, decryptedStrings and cipherCache, so it only works once class initialization
 * has finished.
 */
package com.jetbrains.security.numeric;

import app.table.HashStamp;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ModularRoots {
   public static final BigInteger zero;
   public static final BigInteger one;
   private static final BigInteger two;
   private static final BigInteger three;
   private static final BigInteger modulus;
   private static final int bitLength;
   private static int[] scratchInts;
   /**
    * XORed into the incoming key by modSqrt, randomBigInteger, randomBytesOfBits and the static
    * initializer, so a caller's key takes effect only together with this value.
    */
   private static final long seed = HashStamp.of(3276512393851871880L, -389656302564681838L, null).get(584074630587L);
   /**
    * Filled once by the static initializer; decryptString reads an entry by its unscrambled index.
    */
   private static final String[] encryptedStrings;
   /**
    * Same length and indexing as encryptedStrings; each entry stays null until decryptString first
    * decodes it, and then serves later calls.
    */
   private static final String[] decryptedStrings;
   /**
    * Keyed by the current thread id; each value holds a Cipher, a SecretKeyFactory and a zero
    * IvParameterSpec, in that order.
    */
   private static final Map cipherCache;

   // All arithmetic goes through methods resolved by MemberResolver from an id and the mixed key.
   public static BigInteger modSqrt(BigInteger a, BigInteger n, long key, SecureRandom rng) {
      try {
         // Passing recursionKey back into modSqrt cancels the seed, because seed ^ (seed ^ key ^
         // c) equals key ^ c.
         long mixedKey = seed ^ key;
         long recursionKey = mixedKey ^ 0x6ed7cc0ce54eL;
         long randomKey = mixedKey ^ 0x20cd360773abL;
         // Whether this is null decides several branches below: the early checks, the recursion
         // test and the retry loop.
         String state = Serializer.state();
         Object[] args = MemberResolver.packArgs(n);
         Method method = MemberResolver.resolveMethod(5540596527471553768L, mixedKey);
         int comparison;
         try {
            // Only the sign of this result is used: zero returns a unchanged and a positive value
            // is rejected.
            comparison = (Integer) method.invoke(a, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         int bits = comparison;
         // The early checks run only when mixedKey is non-negative and state is non-null.
         if (mixedKey >= 0L && state != null) {
            if (comparison >= 0) {
               if (comparison <= 0) {
                  return a;
               }
               throw new IllegalArgumentException(decryptString(14743, 0x6ff689176aee088aL ^ mixedKey));
            }
            args = MemberResolver.packArgs();
            method = MemberResolver.resolveMethod(5544349202010442189L, mixedKey);
            try {
               // When these checks run, the comparison result is replaced by the result of a
               // second resolved method called on a.
               bits = (Integer) method.invoke(a, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object limit = state;
         int attempts;
         // With no state and a non-negative key, the retry loop starts with attempts already set
         // to bits instead of zero.
         if (mixedKey >= 0L && limit == null) {
            attempts = bits;
         } else {
            if (mixedKey >= 0L) {
               args = MemberResolver.packArgs();
               method = MemberResolver.resolveMethod(5544349202010442189L, mixedKey);
               try {
                  limit = method.invoke(n, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            int limitBits = (Integer) limit;
            // For example, if limitBits is 10, a bits value of 6 takes the recursive branch
            // because 6 > 5, while 5 falls through to the retry loop.
            if (bits > limitBits / 2) {
               BigInteger base = zero;
               args = MemberResolver.packArgs(a);
               method = MemberResolver.resolveMethod(5528092764488584954L, mixedKey);
               BigInteger span;
               try {
                  span = (BigInteger) method.invoke(n, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // The recursion runs with zero as its first argument and a span derived from n and
               // a. Its result is then combined with a before it is returned.
               BigInteger offset = modSqrt(base, span, recursionKey, rng);
               args = MemberResolver.packArgs(a);
               method = MemberResolver.resolveMethod(5531789891746789081L, mixedKey);
               try {
                  return (BigInteger) method.invoke(offset, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            attempts = 0;
         }

         search:
         while (true) {
            Object value = null;
            boolean fallback;
            // Up to 1000 counted attempts draw candidates sized by a value measured from n. After
            // that the loop switches to the fallback branch.
            if (attempts < 1000) {
               args = MemberResolver.packArgs();
               method = MemberResolver.resolveMethod(5544349202010442189L, mixedKey);
               try {
                  value = method.invoke(n, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               fallback = false;
            } else {
               fallback = true;
            }

            while (true) {
               if (!fallback) {
                  int candidateBits = (Integer) value;
                  BigInteger candidate = randomBigInteger(candidateBits, randomKey, rng);
                  // With no state, a draw is never tested; control goes straight to the fallback.
                  if (state == null) {
                     fallback = true;
                     continue;
                  }
                  if (mixedKey >= 0L) {
                     args = MemberResolver.packArgs(a);
                     method = MemberResolver.resolveMethod(5540596527471553768L, mixedKey);
                     int lower;
                     try {
                        lower = (Integer) method.invoke(candidate, args);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // A candidate is returned only if it compares at or above a and at or below
                     // n.
                     if (lower >= 0) {
                        args = MemberResolver.packArgs(n);
                        method = MemberResolver.resolveMethod(5540596527471553768L, mixedKey);
                        int upper;
                        try {
                           upper = (Integer) method.invoke(candidate, args);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        if (upper <= 0) {
                           return candidate;
                        }
                     }
                     // Rejected draws are counted only on the non-negative key path, so the 1000
                     // limit applies there.
                     attempts++;
                  }
                  continue search;
               }

               args = MemberResolver.packArgs(a);
               method = MemberResolver.resolveMethod(5528092764488584954L, mixedKey);
               try {
                  value = method.invoke(n, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               // With a negative key, the value derived from n and a becomes the size for the next
               // candidate draw.
               if (mixedKey < 0L) {
                  fallback = false;
                  continue;
               }
               args = MemberResolver.packArgs();
               method = MemberResolver.resolveMethod(5544349202010442189L, mixedKey);
               int fallbackBits;
               try {
                  // One less than the measure of the derived value, so the fallback candidate has
                  // one bit fewer.
                  fallbackBits = (Integer) method.invoke(value, args) - 1;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               BigInteger candidate = randomBigInteger(fallbackBits, randomKey, rng);
               args = MemberResolver.packArgs(a);
               method = MemberResolver.resolveMethod(5531789891746789081L, mixedKey);
               try {
                  // The fallback ends after a single untested draw, which is combined with a and
                  // returned.
                  return (BigInteger) method.invoke(candidate, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }
      } catch (Throwable thrown) {
         // Target exceptions unwrapped above reach the caller unchanged through rethrow.
         throw rethrow(thrown);
      }
   }

   public static BigInteger randomBigInteger(int numBits, long key, SecureRandom rng) {
      // randomBytesOfBits XORs in the seed again, so it receives key ^ 0x461f5cd791b0L with the
      // seed cancelled.
      long mixedKey = seed ^ key ^ 0x461f5cd791b0L;
      // A signum of 1 keeps the result non-negative even when the top byte has its high bit set.
      return new BigInteger(1, randomBytesOfBits(mixedKey, numBits, rng));
   }

   private static byte[] randomBytesOfBits(long key, int numBits, SecureRandom rng) throws IllegalArgumentException {
      long mixedKey = seed ^ key;
      String state = Serializer.state();
      int length = numBits;
      int divisor = 1;
      // Only with state are counts below 1 rejected and bits rounded up to whole bytes; for
      // example, 10 bits gives (10 + 7) / 8 = 2 bytes. Without state, one byte is drawn per
      // requested bit.
      if (state != null) {
         if (numBits < 1) {
            throw new IllegalArgumentException(decryptString(27997, 0x3c5de09e3053be5aL ^ mixedKey));
         }
         length = numBits + 7;
         divisor = 8;
      }

      int byteCount = length / divisor;
      byte[] b = new byte[byteCount];
      rng.nextBytes(b);
      // clear the surplus high bits of the first byte
      b[0] &= (byte)(255 >>> 8 * byteCount - numBits);
      // For 10 bits in 2 bytes the mask is 255 >>> 6 = 3, so only two bits of the first byte
      // survive and the value stays below 2^10.
      return b;
   }

   /**
    * Stores the caller's array reference in a static field shared by all threads.
    */
   public static void setScratchInts(int[] scratchInts) {
      ModularRoots.scratchInts = scratchInts;
   }

   public static int[] getScratchInts() {
      return scratchInts;
   }

   // Decrypts the string table, then resolves the numeric constants.
   static {
      try {
         long key = seed ^ 0x6a2c24ce1e21L;
         int[] scratch = new int[3];
         // Created before any string is decrypted, because decryptString reads this map.
         cipherCache = new HashMap(13);
         setScratchInts(scratch);
         Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         byte[] keyBytes = new byte[8];
         keyBytes[0] = (byte)(key >>> 56);

         for(int i = 1; i < 8; ++i) {
            // Writes the key big-endian: shifting left by i * 8 and then right by 56 isolates byte
            // i, so i = 1 yields the second-highest byte.
            keyBytes[i] = (byte)(key << i * 8 >>> 56);
         }

         // Mode 2 is Cipher.DECRYPT_MODE, used with an all-zero eight-byte IV.
         cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
         String[] strings = new String[3];
         int count = 0;
         String packed = "";
         int packedLength = packed.length();
         // The char '8' is used as the number 56, the length of the first chunk. After each chunk,
         // the next char gives the following chunk's length.
         char chunkLength = '8';
         int offset = -1;

         while(true) {
            // Incrementing first skips the length char before each chunk; the -1 start makes the
            // first chunk begin at 0.
            ++offset;
            // ISO-8859-1 maps each char back to exactly one byte, which restores the ciphertext
            // bytes.
            String decoded = decodeModifiedUtf8(cipher.doFinal(packed.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
            strings[count++] = decoded;
            if ((offset += chunkLength) >= packedLength) {
               break;
            }

            chunkLength = packed.charAt(offset);
         }

         encryptedStrings = strings;
         decryptedStrings = new String[3];

         // zero, one, two and three each come from the same resolved static method, given 0, 1, 2
         // and 3.
         Object[] args = MemberResolver.packLong(0L);
         Method method = MemberResolver.resolveMethod(-336523894995594035L, key);
         BigInteger value;
         try {
            value = (BigInteger)method.invoke((Object)null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         zero = value;
         args = MemberResolver.packLong(1L);
         method = MemberResolver.resolveMethod(-336523894995594035L, key);
         try {
            value = (BigInteger)method.invoke((Object)null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         one = value;
         args = MemberResolver.packLong(2L);
         method = MemberResolver.resolveMethod(-336523894995594035L, key);
         try {
            value = (BigInteger)method.invoke((Object)null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         two = value;
         args = MemberResolver.packLong(3L);
         method = MemberResolver.resolveMethod(-336523894995594035L, key);
         try {
            value = (BigInteger)method.invoke((Object)null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         three = value;
         // The decrypted text is parsed as a hexadecimal number.
         modulus = new BigInteger(decryptString(27333, 0x58df704ab452ec35L ^ key), 16);
         args = MemberResolver.packLong(743L);
         method = MemberResolver.resolveMethod(-336523894995594035L, key);
         Object smallValue;
         try {
            smallValue = method.invoke((Object)null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = MemberResolver.packArgs();
         method = MemberResolver.resolveMethod(-351475666554896861L, key);
         int smallBits;
         try {
            smallBits = (Integer)method.invoke(smallValue, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The result of a resolved method applied to the value built from 743.
         bitLength = smallBits;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Bytes below 192 map to one char. Lead bytes from 192 to 223 consume one continuation byte.
    * Higher lead bytes consume two, but only when two bytes remain; otherwise they are dropped.
    */
   private static String decodeModifiedUtf8(byte[] in) {
      int j = 0;
      char[] result = new char[in.length];

      for(int i = 0; i < in.length; ++i) {
         char x = (char)(255 & in[i]);
         if (x < 192) {
            result[j++] = x;
         } else if (x < 224) {
            // For example, 0xC3 0xA9 gives (3 << 6) | 41 = 233, the char é.
            result[j++] = (char)((x & 31) << 6 | in[++i] & 63);
         } else if (i < in.length - 2) {
            x = (char)((x & 15) << 12 | (in[++i] & 63) << 6 | in[++i] & 63);
            result[j++] = x;
         }
      }

      // j can be smaller than the input length, so only the filled prefix becomes the string.
      return new String(result, 0, j);
   }

   // Decrypts one string constant on first use; ciphers are cached per thread.
   private static String decryptString(int index, long key) {
      try {
         // The stored index is recovered by XOR with the low 15 bits of the key and 0x7d9d.
         index ^= (int)(key & 32767L) ^ 0x7d9d;
         if (decryptedStrings[index] == null) {
            Object[] res;
            try {
               // Keying by thread gives each thread its own Cipher, whose init and doFinal calls
               // change the cipher's state.
               Long threadId = Thread.currentThread().getId();
               res = (Object[])cipherCache.get(threadId);
               if (res == null) {
                  res = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                  cipherCache.put(threadId, res);
               }
            } catch (Exception e) {
               throw new RuntimeException("com/jetbrains/a/a/a/a/a/c", e);
            }

            byte[] keyData = new byte[8];
            // Same big-endian key layout as in the static initializer.
            keyData[0] = (byte)((int)(key >>> 56));

            for(int i = 1; i < 8; ++i) {
               keyData[i] = (byte)((int)(key << i * 8 >>> 56));
            }

            DESKeySpec keySpec = new DESKeySpec(keyData);
            SecretKey secret = ((SecretKeyFactory)res[1]).generateSecret(keySpec);
            ((Cipher)res[0]).init(2, secret, (IvParameterSpec)res[2]);
            byte[] encryptedBytes = encryptedStrings[index].getBytes("ISO-8859-1");
            // The decoded text is cached, so the cipher runs at most once per index.
            decryptedStrings[index] = decodeModifiedUtf8(((Cipher)res[0]).doFinal(encryptedBytes));
         }

         return decryptedStrings[index];
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so checked throwables leave without being declared; the
      // RuntimeException return type lets callers write throw rethrow(...) to end a path.
      throw (T) thrown;
   }
}
