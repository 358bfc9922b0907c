/*
 * Builds an encoded parameter structure from a prime, a handshake message, a SecureSession over
 * the curve and seed, a base reply, an order and an optional cofactor, and wraps the result in an
 * Envelope. The prime is fixed once, when the class loads, by resolving a method through
 * MemberResolver and calling it statically with the argument 1L. Each child is a StateGuard-style
 * value, and the caller's ix is XORed with fixed constants to produce every header and tag field.
 * Building a SecureSession can throw IllegalArgumentException, so encode may fail before any
 * envelope exists.
 */
package com.jetbrains.keyexchange;

import app.reflect.MemberResolver;
import app.reflect.ResolverException;
import app.table.HashStamp;

import com.intellij.ide.a.t;
import com.jetbrains.ec.element.AbstractElement;
import com.jetbrains.crypto.tokens.BigIntegerValue;
import com.jetbrains.crypto.tokens.Envelope;
import com.jetbrains.crypto.tokens.Frame;
import com.jetbrains.crypto.tokens.StateGuard;
import com.jetbrains.crypto.tokens.Value;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class DhHandshake extends StateGuard implements FieldTypes {

    /**
     * Assigned exactly once in the static block, from the resolved method's return value; shared
     * by every instance and every encode call.
     */
    private static final BigInteger prime;
    private HandshakeMessage handshakeMessage;
    private AbstractElement curve;
    private FixedReply base;
    private BigInteger order;
    private BigInteger cofactor;
    private byte[] seed;
    /**
     * Receives the three-element array created in the static block.
     */
    private static int[] intCache;

    static {

        try {
            // The resolver seed mixes a HashStamp derivation with a constant, and resolveMethod
            // uses it together with the fixed id to pick the target method.
            long resolverSeed = HashStamp.create(-7972220044228037937L, -2111872035539584057L, null).derive(228669561632583L) ^ 0x785cdbe666a3L;
            int[] ints = new int[3];
            Object[] args = MemberResolver.packArgs(1L);
            Method method = MemberResolver.resolveMethod(-5870636398812266210L, resolverSeed);
            BigInteger bigInteger;
            try {
                // The null receiver means the resolved method must be static, and the call site
                // casts its result to BigInteger.
                bigInteger = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper lets the static block see the target's own
                // exception rather than InvocationTargetException.
                throw e.getTargetException();
            }
            prime = bigInteger;
            setIntCache(ints);
        } catch (Throwable e) {
            // Any failure, checked or not, escapes the initializer, and the JVM reports it as a
            // class initialization error, so the class becomes unusable.
            throw sneakyThrow(e);
        }
    }

    /**
     * References are stored as given, so the caller and this object share the seed array and the
     * child values.
     */
    public DhHandshake(HandshakeMessage fieldId, AbstractElement curve, FixedReply base, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.handshakeMessage = fieldId;
        this.curve = curve;
        this.base = base;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

    @Override
    public Value encode(long ix) {

        char envelopeFlag;
        int envelopeType, envelopeTag, valueTag, valueOffset, valueFlags;
        long envelopeSeed, valueSeed, addSeed, sessionSeed;
        envelopeSeed = ix ^ 0x746a440f4531L;
        // The envelope seed is split into a high 32-bit type, a middle 16-bit tag (bits 16–31) and
        // a low 16-bit flag; for example, 0x0000000100020003 gives type 1, tag 2 and flag 3.
        envelopeType = (int) (envelopeSeed >>> 0x20);
        envelopeTag = (int) (envelopeSeed << 0x20 >>> 0x30);
        envelopeFlag = (char) (envelopeSeed << 0x30 >>> 0x30);
        valueSeed = ix ^ 0x538d17d0f90dL;
        valueTag = (int) (valueSeed >>> 0x30);
        // Shifting left by 16 and then right by 32 keeps bits 16–47 as the offset; for example,
        // 0x0001000000020003 gives tag 1, offset 2 and flags 3.
        valueOffset = (int) (valueSeed << 0x10 >>> 0x20);
        valueFlags = (int) (valueSeed << 0x30 >>> 0x30);
        addSeed = ix ^ 0x314d88c4fedcL;
        sessionSeed = ix ^ 0x4d819a93f505L;
        // Capacity six covers the largest case, which is five fixed entries plus the cofactor.
        Frame frame = new Frame(ix ^ 0x44502d654f4aL, 6);
        t[] frameCache = KeyUtil.getFrameCache();
        // Entries go in a fixed sequence: prime, handshake message, session, base, order, then
        // cofactor, and all three big integers share the same tag, offset and flags.
        frame.add(addSeed, new BigIntegerValue((short) valueTag, prime, valueOffset, valueFlags));
        frame.add(addSeed, handshakeMessage);
        frame.add(addSeed, new SecureSession(curve, seed, sessionSeed));
        frame.add(addSeed, base);
        frame.add(addSeed, new BigIntegerValue((short) valueTag, order, valueOffset, valueFlags));
        // The cofactor is written only when no frame cache exists, ix is positive and a cofactor
        // was supplied; a null cofactor is simply left out.
        if (frameCache == null && ix > 0L && cofactor != null) {
            frame.add(addSeed, new BigIntegerValue((short) valueTag, cofactor, valueOffset, valueFlags));
        }
        Envelope envelope = new Envelope(envelopeType, envelopeTag, frame, envelopeFlag);
        if (ix > 0L && frameCache != null) {
            t.b("");
        }
        return envelope;
    }

    public static void setIntCache(int[] cache) { intCache = cache; }

    public static int[] getIntCache() { return intCache; }

    private static ResolverException unwrap(ResolverException e) { return e; }

    /**
     * The unchecked cast is erased, so a checked Throwable passes through undeclared; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
