/*
 * Keeps a private and public key pair and checks them at construction, using values prepared when
 * the class loads. The static block builds a DES key from the class seed and decrypts a string
 * table. It then parses a hex value from that table into prime and obtains secretValue by calling
 * a reflectively resolved method. The constructor mixes its seed1 argument with the class seed and
 * unpacks three fields from the result. It hands them to deriveValue, which tests the private key
 * through reflectively resolved methods against prime and secretValue before the key is stored.
 * Failures raise IllegalArgumentException with a message decrypted on demand by decryptString, and
 * checked exceptions pass through sneakyThrow unchanged.
 */
package com.jetbrains.crypto.keys;

import app.table.HashStamp;
import app.reflect.MemberResolver;

import com.intellij.ide.a.t;
import com.jetbrains.crypto.core.impl.base.util.Flags;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ProtectedKeyParams extends BaseKeyParams {
    /**
     * Declared above the static block, so textual initialization order makes it ready before the
     * block XORs it into the key and lookup values.
     */
    private static final long seed = HashStamp.create(-1562699167409648113L, -1291873421268906162L, null).mix(227247693718557L);
    private static boolean initialized;

    // Decrypts the string table and resolves the shared constants.
    static {
        try {
        {
            // The eight bytes of endian, most significant first, become the DES key for the table.
            long endian = seed ^ 0x47ed4831a341L;
            // Must exist before decryptString is first called further down in this block.
            cipherCache=new HashMap(13);
            setInitialized(true);
            Cipher cipher;
            Cipher c=cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");

            SecretKeyFactory skf=SecretKeyFactory.getInstance("DES");
            byte[] keyBytes=new byte[8];
            // Shifting left by index*8 and then unsigned right by 56 isolates byte number index;
            // for example, index 1 yields bits 55 to 48.
            keyBytes[0]=(byte)(int)(endian>>>56);for(int index=1;index<8;index++){keyBytes[index]=(byte)(int)(endian << index*8>>>56);}
            DESKeySpec keyspec=new DESKeySpec(keyBytes);
            SecretKey key=skf.generateSecret(keyspec);
            IvParameterSpec ips=new IvParameterSpec(new byte[8]);
            cipher.init(Cipher.DECRYPT_MODE, key, ips);String encodedText="";
            String[] es=new String[5];

            String decodedText;
            int count=0;

            int encIndex=-1;
            char nameBegin=(char) 40;
            int encodedlth=encodedText.length();
            // Each chunk's length is the char just before it, except the first, which is fixed at
            // nameBegin; encIndex++ skips that length char, the chunk is decrypted, and the loop
            // stops once the end is passed.
            do{encIndex++;
                // ISO-8859-1 maps each char 0-255 to exactly one byte, so the ciphertext bytes
                // come back unchanged.
                byte[] enc=encodedText.substring(encIndex,encIndex+nameBegin).getBytes("ISO-8859-1");
                decodedText=bytesToString(c.doFinal(enc)).intern();
                es[count++]=decodedText;
                encIndex+=nameBegin;
                if(encIndex>=encodedlth)break;
                nameBegin=encodedText.charAt(encIndex);}
            while(true);String encodedText2="";int encIndex2=-1;
            // The second segment starts with a fixed length of 112 and keeps using count, so its
            // entries follow the first segment's in es; together they must fill at most five
            // slots.
            char nameBegin2=(char) 112;
            int encodedlth2=encodedText2.length();
            do{encIndex2++;
                byte[] enc2=encodedText2.substring(encIndex2,encIndex2+nameBegin2).getBytes("ISO-8859-1");
                decodedText=bytesToString(c.doFinal(enc2)).intern();
                es[count++]=decodedText;
                encIndex2+=nameBegin2;
                if(encIndex2>=encodedlth2)break;
                nameBegin2=encodedText2.charAt(encIndex2);}
            while(true);
            // The arrays are published only after every chunk is decrypted; decryptedStrings
            // starts empty and is filled lazily by decryptString.
            encryptedStrings=es;
            decryptedStrings=new String[5];
            prime = new BigInteger(decryptString(31533, 0x6fa41e971632be31L^endian), 16);
            Object[] methodArgs9=MemberResolver.packLong(1L);
            // Resolved from an id and endian, then invoked with a null receiver and a boxed long
            // of 1.
            Method sSecretValueResolvedMethod=MemberResolver.resolveMethod(-236993884855839953L,endian);
            Object result8;
            // Unwrapping rethrows the target's own exception rather than the reflection wrapper.
            try{result8=sSecretValueResolvedMethod.invoke(null,methodArgs9);}
            catch(InvocationTargetException e){throw e.getTargetException();}
            secretValue=(BigInteger)result8;}}
        catch(Throwable m ){throw sneakyThrow(m);}
    }

    /**
     * Both finals are assigned exactly once in the static block above; any failure there aborts
     * class initialization, so they are never seen unset.
     */
    private static final BigInteger prime;
    private static final BigInteger secretValue;

    private BigInteger privateKey;
    private BigInteger publicKey;

    public ProtectedKeyParams(boolean isPublic, BigInteger privateKey, long seed1, BigInteger publicKey) {
        super(isPublic);
        try {
            // From here seed1 holds the mixed value, and its sign decides below whether the
            // public-key check consults a resolved method.
            seed1 ^= seed;
            // Layout of packed: bits 63-48 give dataType, bits 47-16 give dataHash and bits 15-0
            // give endItem; for example, 0x0001000000020003 gives 1, 2 and 3.
            long packed = seed1 ^ 0x5b3978a50315L;
            short dataType = (short) (packed >>> 48);
            int dataHash = (int) (packed << 16 >>> 32);
            int endItem = (int) (packed << 48 >>> 48);
            // The key checks and both field assignments run only when this counter is 0; otherwise
            // privateKey and publicKey stay null.
            int initMode = BaseKeyParams.getCounterState();
            if (initMode == 0) {
                start:
                {
                    int isPublicInt = isPublic ? 1 : 0;
                    // For a non-negative seed1 with isPublic false, the flag becomes the int
                    // returned by a method resolved from seed1 and invoked on publicKey. For a
                    // negative seed1, isPublic alone decides. A true isPublic with a non-negative
                    // seed1 skips the check.
                    if (seed1 >= 0) {
                        if (isPublicInt != 0)
                            break start;
                        Object[] methodArgs3 = MemberResolver.packArgs();
                        Method isPublicResolvedMethod = MemberResolver.resolveMethod(1466550673565202142L, seed1);
                        Object result2;
                        try {
                            result2 = isPublicResolvedMethod.invoke(publicKey, methodArgs3);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        isPublicInt = (int) result2;
                    }
                    // Only the low bit counts, so a returned 2 fails just as 0 does.
                    if ((isPublicInt & 0x1) == 0)
                        throw new IllegalArgumentException(decryptString(17362, 0x4d22be32cd186e77L ^ seed1));
                }
                // deriveValue returns privateKey itself on each reachable return, or throws.
                this.privateKey = deriveValue(privateKey, dataType, dataHash, endItem);
                this.publicKey = publicKey;
            }
            if (seed1 >= 0 && initMode != 0)
                t.b("");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private BigInteger deriveValue(BigInteger key, short type, int size, int max) {
        try {
            // Reassembles the three parts into one long and XORs the class seed back in, so the
            // result equals seed1 ^ 0x5b3978a50315L ^ the class seed, as computed in the
            // constructor.
            long seed = ((((long) type) << 48) | (((long) size) << 32 >>> 16) | (((long) max) << 48 >>> 48)) ^ ProtectedKeyParams.seed;
            long checkSeed = seed ^ 0x41a241e4e373L;
            // When this counter is 0, control breaks straight to the final check, so only the
            // low-bit test below decides.
            int initFlags = BaseKeyParams.getCounter();
            boolean isPrime;
            start:
            {
                {
                    int result;
                    Object[] methodArgs8 = MemberResolver.packArgs();
                    Method resolvedMethod2 = MemberResolver.resolveMethod(5225105906215283207L, seed);
                    try {
                        // The resolved method runs on key and must return an int, whose low bit is
                        // the first verdict.
                        result = (int) resolvedMethod2.invoke(key, methodArgs8);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    isPrime = ((result & 0x1) != 0);
                }
                // With a positive size and a nonzero counter, a failed low bit throws the first
                // message; otherwise the verdict is replaced by the result of Flags.isEnabled. A
                // non-positive max then skips to the final check.
                if (size > 0) {
                    if (initFlags != 0) {
                        if (!isPrime)
                            throw new IllegalArgumentException(decryptString(27646, 0x4ce864fb18789a86L ^ seed));
                        isPrime = Flags.isEnabled(checkSeed, decryptString(15256, 0x1ce9f269f72e4ae3L ^ seed));
                    }
                    if (max <= 0)
                        break start;
                }
                if (initFlags == 0)
                    break start;
                // A verdict that is already true returns key without the prime and secretValue
                // steps.
                if (isPrime)
                    return key;
                BigInteger start;
                // A method resolved from seed is applied to key with prime as its argument. A
                // second method is applied to that result with secretValue, and the boolean it
                // returns becomes the final verdict.
                Object[] methodArgs7 = MemberResolver.packArgs(prime);
                Method resolvedMethod1 = MemberResolver.resolveMethod(5246796278250047092L, seed);
                try {
                    start = (BigInteger) resolvedMethod1.invoke(key, methodArgs7);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (initFlags == 0)
                    return start;
                Object[] methodArgs6 = MemberResolver.packArgs(secretValue);
                Method resolvedMethod = MemberResolver.resolveMethod(5235193433456912122L, seed);
                BigInteger result0 = start;
                try {
                    isPrime = (boolean) resolvedMethod.invoke(result0, methodArgs6);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Every path that leaves the block ends here, so a false verdict always throws the
            // last message.
            if (!isPrime)
                throw new IllegalArgumentException(decryptString(18575, 0x7a1cf0b45a5539f5L ^ seed));
            return key;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BigInteger getPublicKey() {
        return publicKey;
    }

    public BigInteger getPrivateKey() {
        return privateKey;
    }

    /**
     * The static block sets this to true before it decrypts anything.
     */
    public static void setInitialized(boolean initialized) {
        ProtectedKeyParams.initialized = initialized;
    }

    public static boolean isInitialized() {
            return initialized;
    }

    public static boolean isNotInitialized() {
        return !isInitialized();
    }

    // Decodes the bytes as modified UTF-8.
    private static String bytesToString(byte[] data) {
        // buf can be sized to the byte count because each char consumes at least one byte; pos
        // counts the chars actually written.
        char[] buf = new char[data.length];
        int pos = 0;
        for (int i = 0; i < buf.length; i++) {
            final int byteA = data[i] & 0xff;
            // Bytes below 0xC0, including stray continuation bytes, are copied as chars unchanged.
            if (byteA < 0xC0) {
                buf[pos++] = (char) byteA;
            } else if (byteA < 0xE0) {
                // Two-byte form: for 0xC3 0xA9, (0x03 << 6) | 0x29 = 0xE9.
                buf[pos++] = (char) ( (byteA & 0x1F) << 6 | data[++i] & 0x3F);
            } else {
                // A three-byte lead is decoded only when two more bytes follow; otherwise it is
                // dropped.
                if(i < buf.length - 2) {
                    final char c2 = (char) ( (byteA & 0x0F) << 12 | (data[++i] & 0x3F) << 6 | data[++i] & 0x3F );
                    buf[pos++] = c2;
                }
            }
        }
        return new String(buf, 0, pos);
    }

    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;
    private static final Map cipherCache;

    // Decrypts the string table entry chosen by index and seed, caching the result.
    private static String decryptString(int index, long seed) {
        try {
            // Recovers the real slot; for example, 0x3993 with seed low bits 0x0001 gives 0x3993 ^
            // 0x0001 ^ 0x3990 = 2. The result must fall in 0-4 to index the table.
            index ^= ((int) seed & 0x7FFF) ^ 0x3990;

            // Each entry is decrypted on first request and then served from decryptedStrings.
            if (decryptedStrings[index] == null) {
                byte[] bArray;
                Object[] ciphers;
                {
            try {
                // Cipher objects carry state, so each thread gets its own cipher, key factory and
                // IV, keyed by thread id.
                Long threadId = Thread.currentThread().getId();
                ciphers = (Object[]) cipherCache.get(threadId);
                if (ciphers == null) {
                    ciphers = new Object[3];
                    ciphers[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                    ciphers[1] = SecretKeyFactory.getInstance("DES");
                    ciphers[2] = new IvParameterSpec(new byte[8]);
                    cipherCache.put(threadId, ciphers);
                }
            } catch (Exception e) {
                throw new RuntimeException("com/jetbrains/a/a/a/a/b/a/f", e);
            }
            byte[] keyBytes = new byte[8];

            // The key bytes are built most significant first, the same way as in the static block,
            // so each caller's seed selects its own DES key.
            keyBytes[0] = (byte) (seed >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (seed << i * 8 >>> 56);
            }
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKey key = ((SecretKeyFactory) ciphers[1]).generateSecret(keySpec);
            ((Cipher) ciphers[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) ciphers[2]);
            bArray = encryptedStrings[index].getBytes("ISO-8859-1");}
            decryptedStrings[index] = bytesToString(((Cipher) ciphers[0]).doFinal(bArray));}
            return decryptedStrings[index];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged. Its RuntimeException
        // return type lets callers write throw sneakyThrow(x) to end a path.
        throw (T) thrown;
    }

}
