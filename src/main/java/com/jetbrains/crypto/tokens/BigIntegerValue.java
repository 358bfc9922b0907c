/*
 * Holds a big integer as a byte array. The constructor gets that array by invoking, through
 * reflection, a method on the given BigInteger. MemberResolver picks the method from a constant id
 * and a key built from the three small arguments, mixed with the class seed. toBigInteger rebuilds
 * the number from the bytes. encodedSize and writeTo emit the bytes as length-prefixed contents
 * with code 2, and hashCode and matches compare them. toString resolves a second method the same
 * way and calls it on the rebuilt number.
 */
package com.jetbrains.crypto.tokens;

import app.table.HashStamp;
import app.reflect.MemberResolver;

import com.jetbrains.crypto.util.ByteArrays;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class BigIntegerValue extends Value {
  private final byte[] bytes;
  private final int offset;

  private static final long seed = HashStamp.mix(2138964222441257541L, 3750885790161765834L, null).value(145021075686953L);


  public BigIntegerValue(short l1, BigInteger v2, int l2, int l3) {
    // Packs the arguments into one long: l1 fills bits 48–63, all 32 bits of l2 fill bits 16–47,
    // and the low 16 bits of l3 fill bits 0–15. For example, l1=1, l2=2, l3=3 gives
    // 0x0001000000020003.
    long l = (long) l1 << 48 | (long) l2 << 32 >>> 16 | (long) l3 << 48 >>> 48;
    l ^= seed;
    try {
      // the method to call is resolved from an encoded member id
      Object[] args = MemberResolver.packArgs();
      Method method = MemberResolver.resolveMethod(3166250184201646042L, l);
      byte[] b;
      try {
        // A failure inside the invoked method arrives wrapped in InvocationTargetException; it is
        // unwrapped so the caller sees the original throwable.
        b = (byte[]) method.invoke(v2, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bytes = b;
      int i = 0;
      // offset is always 0 here.
      offset = i;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public BigInteger toBigInteger() {
    return new BigInteger(bytes);
  }


  @Override
  int encodedSize(long l1) {
    // Counts one leading byte, then the bytes VarIntCodec needs to write the content length, then
    // the content itself.
    return 1 + VarIntCodec.lengthSize(bytes.length, l1 ^ 0x24d61fa1bd21L) + bytes.length;
  }

  @Override
  void writeTo(Encoder encoder, long l1, boolean b) throws IOException {
    encoder.writeContents(b, 2, bytes, l1 ^ 0x1edc67ac051fL);
  }

  @Override
  public int hashCode() {
    long l = seed ^ 0x543042eb1023L;
    l ^= 0x4a661dfae582L;
    return ByteArrays.hash(bytes, l);
  }

  @Override
  boolean matches(long l, Value right) {
    int flag = ControlFlags.primary();
    // The type check runs only when the primary flag is 0. Otherwise the cast below is applied to
    // whatever right is.
    if (flag == 0 && !(right instanceof BigIntegerValue)) {
      return false;
    }
    return ByteArrays.equal(this.bytes, ((BigIntegerValue) right).bytes);
  }

  @Override
  public String toString() {
    try {
      long l = seed ^ 0x3adb0114fe92L;
      BigInteger value = toBigInteger();
      Object[] args = MemberResolver.packArgs();
      Method method = MemberResolver.resolveMethod(-6036721861713724339L, l);
      try {
        return (String) method.invoke(value, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The unchecked cast to T lets a checked throwable escape without a throws clause. This never
   * returns normally, so `throw rethrow(t)` exists only to satisfy the compiler.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
