/*
 * Converts big-integer values into byte arrays of an exact length for key encoding. keyLength
 * rounds a bit length up to whole bytes, and toFixedBytes calls a method resolved through
 * MemberResolver on the BigInteger, then trims leading bytes or left-pads with zeros to reach the
 * requested length. The static x0 is derived once and XORed with each caller's seed to choose the
 * resolved method.
 */
package com.jetbrains.keyexchange;

import app.reflect.MemberResolver;
import app.reflect.ResolverException;
import app.table.HashStamp;

import com.intellij.ide.a.t;
import com.jetbrains.ec.element.BaseElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class KeyUtil {
    private static t[] frameCache;
    final private static long x0;

    static {
        x0 = HashStamp.create(-5276402518215159089L, -7614348576894060157L, null).derive(158434439725209L);
        if (getFrameCache() != null) { setFrameCache(new t[3]); }
    }

    public int keyLength(BaseElement element) {
        // The length rounds up to whole bytes: 255 bits gives (255+7)/8 = 32, 256 gives 32 and 257
        // gives 33.
        return (element.bitLength() + 7) / 8;
    }

    public byte[] toFixedBytes(BigInteger bigInteger, long seed, int byteLength) {
        try {
            long resolverSeed = x0 ^ seed;
            t[] cache = getFrameCache();
            Object[] args = MemberResolver.emptyArgs();
            Method method = MemberResolver.resolveMethod(7625629636895829497L, resolverSeed);
            byte[] bytes;
            try {
                // The resolved method is invoked on the value itself with no arguments, and its
                // result is cast to byte[].
                bytes = (byte[]) method.invoke(bigInteger, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // keep only the trailing bytes when the value is longer than requested
            if (cache == null && byteLength < bytes.length) {
                // For example, 33 bytes with byteLength 32 copies from index 1 and drops the first
                // byte; when a cache exists this branch is skipped and the longer array is
                // returned whole.
                byte[] temp = new byte[byteLength];
                System.arraycopy(bytes, bytes.length - temp.length, temp, 0, temp.length);
                return temp;
            }
            // At equal length the original array is returned without a copy.
            if (byteLength <= bytes.length) {
                return bytes;
            }
            // left-pad with zeros up to the requested length
            byte[] temp = new byte[byteLength];
            // For example, 30 bytes with byteLength 32 land at indices 2–31, leaving indices 0 and
            // 1 as zero.
            System.arraycopy(bytes, 0, temp, (temp.length - bytes.length), bytes.length);
            return temp;
        } catch (Throwable e) {
            // Resolution, reflection and array errors all leave this method unchecked, with their
            // original types.
            throw sneakyThrow(e);
        }
    }

    public static void setFrameCache(t[] frameCache) { KeyUtil.frameCache = frameCache; }

    public static t[] getFrameCache() { return frameCache; }

    private static ResolverException unwrap(ResolverException e) { return e; }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
