/*
 * Holds a modulus, generator, public value, secret, length bounds and an owning KeySource, and the
 * constructor checks the bounds against a number obtained from the generator. Message and
 * flag-name text is kept as DES-encrypted chunks: the static initializer fills encryptedStrings,
 * and decryptString(int, long) decrypts one entry on first use, caches it in decryptedStrings and
 * reuses per-thread cipher objects from cipherCache. Operations on the BigInteger fields go
 * through methods that MemberResolver.lookup returns for a numeric id and a key, invoked
 * reflectively with InvocationTargetException unwrapped. equals and hashCode read the counter in
 * BaseKeyParams, and hashCode may advance it.
 */
package com.jetbrains.crypto.keys;

import app.table.HashStamp;
import app.reflect.MemberResolver;

import com.intellij.ide.a.t;
import com.jetbrains.crypto.core.impl.base.params.CipherProvider;
import com.jetbrains.crypto.core.impl.base.util.Flags;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class KeyParams implements CipherProvider 
{
  private BigInteger modulus;
  private BigInteger generator;
  private BigInteger publicValue;
  private BigInteger secret;
  private int minLength;
  private int maxLength;
  private KeySource owner;
  private static String passphrase;
  
  /**
   * Every decryption key and lookup key in this class is this value XORed with a per-use constant.
   */
  private static final long seed = HashStamp.create(-6136706955876718187L, -5200630999305776249L, null).mix(144392724676896L);
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;
  /**
   * Maps a thread id to an array holding a DES/CBC cipher, a DES key factory and an IV of eight
   * bytes, so each thread reuses its own cipher objects.
   */
  private static final Map cipherCache = new HashMap(13);
  static {
    try {
      // Clears the shared passphrase before any string is decrypted.
      setPassphrase(null);
      long key = seed ^ 0x1f3d4398515eL;
      Cipher cipherInstance = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      // Spreads the 64-bit key over eight bytes, most significant first: byte i is taken by
      // shifting left 8*i bits and then right 56, so 0x0102030405060708 gives the bytes 1 through
      // 8.
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) (key >>> 56);
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (key << (8 * i) >>> 56);
      DESKeySpec kdfKeySpec  = new DESKeySpec(keyBytes);
      SecretKey cipherKey = secretKeyFactory.generateSecret(kdfKeySpec);
      cipherInstance.init(Cipher.DECRYPT_MODE, cipherKey, new IvParameterSpec(new byte[8]) );

      // Each chunk is prefixed by its length; the first length is fixed.
      String[] es = new String[4];
      // j runs across both loops, so the two blocks fill es in order; a loop stops once the
      // position after a chunk reaches the text length.
      int j = 0;
      String s0 = "";
      int len = s0.length();
      int count = 'p';
      int i = -1;
      while (true) {
        i++;
        es[j++] = decryptString(cipherInstance, s0.substring(i, i + count).getBytes("ISO-8859-1")).intern();
        if ((i += count) >= len) break;
        count = s0.charAt(i);
      }
      s0 = "";
      len = s0.length();
      count = '`';
      i = -1;
      while (true) {
        i++;
        es[j++] = decryptString(cipherInstance, s0.substring(i, i + count).getBytes("ISO-8859-1")).intern();
        if ((i += count) >= len) break;
        count = s0.charAt(i);
      }
      encryptedStrings = es;
      // Starts empty; decryptString(int, long) fills each slot the first time it is asked for.
      decryptedStrings = new String[4];
    }
    catch (Throwable t) {
      // Passes any failure on unchanged, checked exceptions included.
      throw rethrow(t);
    }
  }

  public KeyParams(BigInteger generator, BigInteger modulus, long keyLength, BigInteger publicKey, int minLength, int maxLength, BigInteger secret,  KeySource owner ) throws Throwable
  {
    // keyLength only perturbs the seed; every later lookup and decryption key is derived from
    // currentSeed.
    long currentSeed = seed ^ keyLength;
    long checkKey = currentSeed ^ 0x33255c46725aL;
    // With a nonzero maxLength, the integer returned by the looked-up method on the generator caps
    // maxLength, and exceeding it throws.
    if( maxLength != 0 ) {
      Object[] args = MemberResolver.args();
      Method method = MemberResolver.lookup(-2760381510794470259L, currentSeed);
      int size;
      try {
        size = (Integer) method.invoke(generator, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if( maxLength > size ) {
        throw new IllegalArgumentException(decryptString(30383, currentSeed ^ 0x22fc1897952cc6b6L));
      }
    }
    int first;
    int second;
    // A nonzero maxLength with a negative currentSeed takes the pair as (maxLength, minLength);
    // otherwise, for example with maxLength 0, the pair is minLength and the generator-derived
    // integer, with no ordering check on the bounds.
    if( maxLength != 0 && currentSeed < 0L ) {
      first = maxLength;
      second = minLength;
    }
    else {
      if( maxLength != 0 && maxLength < minLength ) {
        throw new IllegalArgumentException(decryptString(9297, currentSeed ^ 0x11e292cc4408944bL));
      }
      first = minLength;
      Object[] args = MemberResolver.args();
      Method method = MemberResolver.lookup(-2760381510794470259L, currentSeed);
      try {
        second = (Integer) method.invoke(generator, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    // Throws when the first value exceeds the second unless Flags reports the check key enabled
    // under the decrypted name.
    if( first > second && !Flags.isEnabled(checkKey, decryptString(26551, currentSeed ^ 0x79e2f2960efdd7acL)) ) {
      throw new IllegalArgumentException(decryptString(15736, currentSeed ^ 0x140583d6c6b0d60L));
    }
    // Fields are assigned only after every check has passed, so a throwing check leaves nothing
    // stored.
    this.modulus = modulus;
    this.generator = generator;
    this.publicValue = publicKey;
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.secret = secret;
    this.owner = owner;
  }

  public BigInteger getGenerator()
  {
    return this.generator;
  }

  public BigInteger getModulus() {
    return this.modulus;
  }

  public BigInteger getPublicValue() {
    return this.publicValue;
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key0 = seed ^ 0xa6d09d73fc9L;
      // A zero counter skips the type check and the public-value step, so only the single
      // comparison against this generator decides the result.
      int attributeName = BaseKeyParams.getCounter();
      if (attributeName != 0 && !(o instanceof KeyParams)) {
        return false;
      }
      KeyParams params = (KeyParams)o;
      BigInteger pivot = getPublicValue();
      // With a zero counter the public value itself is compared against the generator.
      if (attributeName != 0) {
        // Null public values match only each other; otherwise the looked-up method decides, and
        // pivot then moves to the other object's generator.
        if (pivot != null) {
          BigInteger own = getPublicValue();
          Object[] args = MemberResolver.args(params.getPublicValue());
          Method method = MemberResolver.lookup(-2695638027169712950L, key0);
          boolean same;
          try {
            same = (Boolean) method.invoke(own, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!same) {
            return false;
          }
        }
        else if (params.getPublicValue() != null) {
          return false;
        }
        pivot = params.getGenerator();
      }

      Object[] args = MemberResolver.args(generator);
      Method method = MemberResolver.lookup(-2695638027169712950L, key0);
      boolean result;
      try {
        result = (Boolean) method.invoke(pivot, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a nonzero counter the generators must match and then the moduli; the first mismatch
      // returns false.
      if (attributeName == 0) {
        return result;
      }
      if (!result) {
        return false;
      }

      // Compares the other object's modulus with this modulus as the last step.
      pivot = params.getModulus();
      args = MemberResolver.args(modulus);
      method = MemberResolver.lookup(-2695638027169712950L, key0);
      try {
        result = (Boolean) method.invoke(pivot, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key0 = seed ^ 0x53140623a14fL;
      int targetCounter = BaseKeyParams.getCounter();
      BigInteger value = getGenerator();
      Object[] args = MemberResolver.args();
      Method method = MemberResolver.lookup(4916174770621407124L, key0);
      int generatorHash;
      try {
        generatorHash = (Integer) method.invoke(value, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      value = getModulus();
      args = MemberResolver.args();
      method = MemberResolver.lookup(4916174770621407124L, key0);
      int modulusHash;
      try {
        modulusHash = (Integer) method.invoke(value, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // XOR combines the parts without regard to order, so 5 ^ 3 gives 6 before the public-value
      // hash is mixed in.
      int hash = generatorHash ^ modulusHash;
      value = getPublicValue();
      int publicHash;
      // With a nonzero counter a null public value contributes 0; with a zero counter the
      // looked-up method is invoked on the public value without a null check.
      if (targetCounter != 0 && value == null) {
        publicHash = 0;
      }
      else {
        if (targetCounter != 0) {
          value = getPublicValue();
        }
        args = MemberResolver.args();
        method = MemberResolver.lookup(4916174770621407124L, key0);
        try {
          publicHash = (Integer) method.invoke(value, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      hash ^= publicHash;

      // Whenever t.b() returns null, computing a hash advances the shared counter by one, which
      // changes how later equals and hashCode calls branch.
      if (t.b() == null) {
        BaseKeyParams.setCounter(targetCounter + 1);
      }
      return hash;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void setPassphrase(String passphrase) {
    KeyParams.passphrase = passphrase;
  }

  public static String getPassphrase() {
    return passphrase;
  }

  /**
   * Casting to the unchecked type parameter lets any Throwable, checked ones included, leave
   * without wrapping; the method never returns, and callers write throw rethrow(t) only to satisfy
   * flow analysis.
   */
  private static  <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T {
    throw (T) t;
  }

  // Decrypts the bytes and decodes them as modified UTF-8.
  private static String decryptString(Cipher c, byte[] s) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException{
    byte[] data = s;
    byte[] temp = c.doFinal(data);
    // A decoded string never has more chars than there are bytes, so sizing by the byte count is
    // enough and output trims the rest.
    char[] text = new char[temp.length];
    int output = 0;

    for (int input = 0; input < temp.length; input++) {
      int value = temp[input] & 0xFF;
      // Bytes below 192 become one char each, 192 to 223 start a two-byte sequence (0xC3 0xA9: 3
      // << 6 is 192, plus 0x29 gives 0xE9), and higher bytes take three bytes only when two more
      // remain, otherwise they are dropped.
      if (value < 192) {
        text[output++] = ((char) value);
      } else if (value < 224) {
        text[output++] = ((char)  ( (char)(value & 0x1F) << 6 | (char)( (byte) temp[++input] & 0x3F)  ));
      } else if (input < temp.length - 2) {
        text[(output++)] = ((char) ( (char) (value & 0xF) << 12 | (char)( (byte) temp[++input] & 0x3F) << 6| (char) ( (byte) temp[++input] & 0x3F) ));
      }
    }
    return new String(text, 0, output);
  }

  // Lazily decrypts and caches the string at the index derived from offset and key.
  private static String decryptString(int offset, long key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {

    // The slot comes from offset XORed with the low 15 bits of key and a fixed constant, and it
    // must fall within the four entries of the string arrays.
    int idx = offset ^ (int) (key & 0x7fff) ^ 0x69da;
    String ss = decryptedStrings[idx];
    if (ss == null) {
      Object[] objs;
      byte[] data;
      byte[] temp;
      try {
        // Cipher objects are kept per thread id, so one thread's init does not change another
        // thread's cipher state.
        long threadId = Thread.currentThread().getId();
        objs = (Object[]) cipherCache.get(threadId);
        if (objs == null) {
          objs = new Object[] {Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
          cipherCache.put(threadId, objs);
        }
      } catch (Exception exc) {
        throw new RuntimeException("com/jetbrains/a/a/a/a/b/a/d", exc);
      }

      // Expands the key into DES key bytes the same way as the static initializer.
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte) (key >>> 56);
      for (int i = 1; i < 8; i++) keyBytes[i] = (byte) (key << (8 * i) >>> 56);
      DESKeySpec kdfKeySpec  = new DESKeySpec(keyBytes);

      // The thread's cipher is re-initialised with this call's key before each decryption, since
      // every slot uses its own key.
      SecretKey cipherKey = ((SecretKeyFactory)objs[1]).generateSecret(kdfKeySpec);
      ((Cipher)objs[0]).init(Cipher.DECRYPT_MODE, cipherKey, (IvParameterSpec)objs[2] );

      data = encryptedStrings[idx].getBytes("ISO-8859-1");
      temp = ((Cipher)objs[0]).doFinal(data);

      char[] text = new char[temp.length];
      int output = 0;

      for (int input = 0; input < temp.length; input++) {
        int value = temp[input] & 0xFF;
        // Decodes with the same byte ranges as decryptString(Cipher, byte[]).
        if (value < 192) {
          text[output++] = ((char) value);
        } else if (value < 224) {
          text[output++] = ((char)  ( (char)(value & 0x1F) << 6 | (char)( (byte) temp[++input] & 0x3F)  ));
        } else if (input < temp.length - 2) {
          text[(output++)] = ((char) ( (char) (value & 0xF) << 12 | (char)( (byte) temp[++input] & 0x3F) << 6| (char) ( (byte) temp[++input] & 0x3F) ));
        }
      }
      ss = new String(text, 0, output);
      // Later calls for the same slot return the stored string without using the cipher.
      decryptedStrings[idx] = ss;
    }
    return ss;
  }
}
