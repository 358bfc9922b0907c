/*
 * Holds a peer element pair and a serialized payload, then encodes them as a frame of up to three
 * entries inside an Envelope. The constructor serializes the payload with header fields derived
 * from ix, then initSession checks the peer with Verifier to pick PRIME_FIELD or
 * CHARACTERISTIC_TWO_FIELD, or throws IllegalArgumentException carrying s1. encode writes the
 * peer's first and second elements as PublicKeyEncoder blocks when the field type check passes,
 * followed by the payload block. s1 is produced once when the class loads, by DES/CBC decryption
 * under a key taken from x0.
 */
package com.jetbrains.keyexchange;

import app.table.HashStamp;

import com.intellij.ide.a.t;
import com.jetbrains.ec.element.AbstractElement;
import com.jetbrains.ec.element.Verifier;
import com.jetbrains.security.numeric.Serializer;
import com.jetbrains.crypto.tokens.Envelope;
import com.jetbrains.crypto.tokens.Frame;
import com.jetbrains.crypto.tokens.ObjectIdentifier;
import com.jetbrains.crypto.tokens.ShortTagBlock;
import com.jetbrains.crypto.tokens.StateGuard;
import com.jetbrains.crypto.tokens.Value;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SecureSession extends StateGuard implements FieldTypes {

    private AbstractElement peer;
    private byte[] payload;
    private ObjectIdentifier fieldType = null;

    private static String[] strings;
    /**
     * Every seed in this class is XORed with this value, which is derived once.
     */
    private static final long x0 = HashStamp.create(-6332699193163830596L, -5525464807196665276L, null).derive(142774422369828L);

    private static final String s1;

    static {

        Cipher cipher;
        SecretKeyFactory secretKeyFactory;
        DESKeySpec keySpec;
        Key key;

        try {
            String[] s = new String[3];
            long keySeed = x0 ^ 0x680048ED65BEL;
            setStrings(s);
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            secretKeyFactory = SecretKeyFactory.getInstance("DES");

            // DES key bytes are the big-endian bytes of the seed
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (keySeed >>> 56);
            for (int i = 1; i < 8; i++) {
                // Shifting left by i*8 moves byte i to the top, and >>>56 brings it down; for i=1
                // this takes bits 48–55.
                keyBytes[i] = (byte) (keySeed << i * 8 >>> 56);
            }
            keySpec = new DESKeySpec(keyBytes);
            key = secretKeyFactory.generateSecret(keySpec);
            // The IV is eight zero bytes, which matches the DES block size.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[8]));
            // The decrypted bytes are decoded with decodeModifiedUtf8 and interned, and the result
            // becomes the message of every IllegalArgumentException thrown by initSession.
            s1 = decodeModifiedUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public SecureSession(AbstractElement peer, byte[] payload, long ix) {

        short id;
        char value;
        long id0, serialSeed;
        int timestamp;
        id0 = x0 ^ ix;
        serialSeed = id0 ^ 0x569f6afaad89L;
        timestamp = (int) (serialSeed >>> 0x20);
        id = (short) (serialSeed << 0x20 >>> 0x30);
        value = (char) (serialSeed << 0x30 >>> 0x30);
        // initSession XORs x0 in again, which cancels it, so the seed it sees is ix ^
        // 0x763114d3a9f3.
        long seed = id0 ^ 0x763114d3a9f3L;

        this.peer = peer;
        this.payload = Serializer.serialize(timestamp, id, value, payload);
        // This call must follow the assignment of peer, because verification reads it.
        initSession(seed);
    }

    private void initSession(long seed0) {

        long seed = x0 ^ seed0;
        long seed10 = seed ^ 0x335222ad27bbL;
        long seed11 = seed ^ 0x717205d74d9dL;
        t[] frameCache = KeyUtil.getFrameCache();
        boolean verified = Verifier.verify(peer, seed11);
        // With a frame cache present, construction always fails, even after fieldType has been
        // set.
        if (frameCache != null) {
            if (verified) {
                fieldType = CHARACTERISTIC_TWO_FIELD;
            }
            throw new IllegalArgumentException(s1);
        }
        if (verified) {
            fieldType = PRIME_FIELD;
        } else if (seed < 0L || Verifier.verifyAlt(peer, seed10)) {
            fieldType = CHARACTERISTIC_TWO_FIELD;
        } else {
            throw new IllegalArgumentException(s1);
        }
    }

    @Override
    public Value encode(long ix) {

        char envelopeFlag;
        int envelopeTag;
        int envelopeType;
        long envelopeSeed, payloadSeed, addSeed, checkSeed, frameSeed;
        envelopeSeed = ix ^ 0x746a440f4531L;
        envelopeType = (int) (envelopeSeed >>> 0x20);
        envelopeTag = (int) (envelopeSeed << 0x20 >>> 0x30);
        envelopeFlag = (char) (envelopeSeed << 0x30 >>> 0x30);
        payloadSeed = ix ^ 0x6ba8d5a126baL;
        addSeed = ix ^ 0x314d88c4fedcL;
        frameSeed = ix ^ 0x44502d654f4aL;
        checkSeed = ix ^ 0x731aeb84e75eL;
        long encodeSeed = ix ^ 0x0000000000000000L;
        t[] frameCache = KeyUtil.getFrameCache();
        Envelope envelope;
        Frame frame = new Frame(frameSeed, 3);
        // Every constructor path that returns normally sets fieldType, so it is non-null here.
        // Keys are written for a prime field, or for characteristic two when there is no frame
        // cache and ix is non-negative.
        if (fieldType.check(PRIME_FIELD, checkSeed)
                || (frameCache == null && ix >= 0L && fieldType.check(CHARACTERISTIC_TWO_FIELD, checkSeed))) {
            // encodeSeed equals ix, because XOR with zero leaves it unchanged, and both key
            // encoders receive it.
            frame.add(addSeed, new PublicKeyEncoder(peer.getFirst()).encode(encodeSeed));
            frame.add(addSeed, new PublicKeyEncoder(peer.getSecond()).encode(encodeSeed));
        }
        // The payload block is added only when the serializer returned a non-null array.
        if (payload != null) {
            frame.add(addSeed, new ShortTagBlock(payloadSeed, payload));
        }
        envelope = new Envelope(envelopeType, envelopeTag, frame, envelopeFlag);
        if (ix >= 0L && t.b() == null) {
            KeyUtil.setFrameCache(new t[5]);
        }
        return envelope;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) { return e; }

    public static void setStrings(String[] strings) { SecureSession.strings = strings; }

    public static String[] getStrings() { return strings; }

    /**
     * The output never has more chars than there are input bytes, so a buffer of length k is
     * enough.
     */
    private static String decodeModifiedUtf8(byte[] bytes) {
        int i = 0;
        int j = 0;
        int k = bytes.length;
        int m = 0;
        char[] chars = new char[k];
        for (; i < k; i++) {
            int i1 = 0xFF & bytes[i];
            // Bytes below 192, including stray continuation bytes 0x80–0xBF, become a single char
            // unchanged.
            if (i1 < 192)
                chars[(j++)] = (char) i1;
            else if (i1 < 224) {
                // A two-byte form joins 5 bits with 6; for example, 0xC3 0xA9 gives (0x03<<6)|0x29
                // = 0xE9.
                char c1 = (char) (0x1F & i1);
                c1 = (char) (c1 << '\006');
                c1 = (char) (c1 | (char) (bytes[(++i)] & 0x3F));
                chars[(j++)] = c1;
            } else if (i < k - 2) {
                char c1 = (char) (0xF & i1);
                c1 = (char) (c1 << '\f');
                c1 = (char) (c1 | (char) ((bytes[(++i)] & 0x3F) << 6));
                c1 = (char) (c1 | (char) (bytes[(++i)] & 0x3F));
                chars[(j++)] = c1;
            }
        }
        int n = j;
        // Only the first j chars that were filled are used, starting at offset 0.
        return new String(chars, m, n);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
