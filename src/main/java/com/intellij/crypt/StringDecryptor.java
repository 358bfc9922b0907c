/*
 * Maps small integer states to text and text back to states, with every compared or reported text
 * held as DES-encrypted data. Both describeState and classify mix their seed with the class-wide
 * key, XOR a per-call constant into it, and hand it with an id to decryptString. decryptString
 * finds a table slot, decrypts that slot once and caches the result. The static initializer must
 * run first: it builds the per-thread cipher map and fills encrypted by decrypting length-prefixed
 * chunks. decryptString then decrypts those entries a second time with the per-call key.
 */
package com.intellij.crypt;

import app.table.HashStamp;

import com.intellij.ide.state.StateEntry;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor
{

    /**
     * The low 24 bits of seedExtra, the 8 bits of seedHigh and the 32 bits of seedLow form one
     * long, top to bottom, and that long is XORed with key; e.g. seedLow 1, seedHigh 2, seedExtra
     * 3 gives 0x0000000102000003. States 1 and 4 through 11 have cases; any other state throws.
     */
    public static String describeState(int state, int seedLow, byte seedHigh, int seedExtra)
    {
        long seed = key;
        long combined = (long)seedExtra << 40 >>> 40 | (long)seedHigh << 56 >>> 32 | (long)seedLow << 32;
        seed ^= combined;
        try
        {
            switch(state)
            {
            case 1: // '\001'
                return decryptString(9458, seed ^ 0x4fe1f28543b0eb69L);

            case 4: // '\004'
                return decryptString(16532, seed ^ 0x57d2a500121d0f06L);

            case 5: // '\005'
                return decryptString(21671, seed ^ 0x599223c0d8081b3fL);

            case 6: // '\006'
                return decryptString(3374, seed ^ 0x4ca340a69d5e42bbL);

            case 7: // '\007'
                return decryptString(26766, seed ^ 0x41a5debb6eec271aL);

            case 8: // '\b'
                return decryptString(4676, seed ^ 0x39245349646cddcaL);

            case 9: // '\t'
                return decryptString(10186, seed ^ 0x6861440874ac6845L);

            case 10: // '\n'
                return decryptString(4479, seed ^ 0x55b16164e7735eefL);

            case 11: // '\013'
                return decryptString(16691, seed ^ 0x452c5807ca118ea2L);
            }
        }
        catch(IllegalArgumentException ex)
        {
            // passThrough returns its argument, so the original exception propagates unchanged.
            throw passThrough(ex);
        }
        // Reached only for a state without a case; the message is decrypted text followed by the
        // state number.
        throw new IllegalArgumentException(decryptString(5443, seed ^ 0x4257ddc4f7305ad9L) + state);
    }

    // The sign checks on seed and the bucket check only decide which comparisons run.
    public static int classify(long seed, String value)
    {
        // Unlike describeState, the seed arrives as one long and is only XORed with key before
        // each comparison adds its own constant.
        seed ^= key;
        // A non-null result skips every later comparison, so the method then returns 1 on a
        // first-comparison match and 0 otherwise.
        StateEntry bucket[] = StateHolder.getEntries();
        boolean match;
        try
        {
            // match carries forward: each following block first returns the state of the
            // comparison made before it, then performs the next comparison.
            match = decryptString(29269, seed ^ 0x78d299662583eb50L).equals(value);
            if(bucket == null)
            {
                if(match)
                    return 1;
                match = decryptString(14115, seed ^ 0x22714ad475d92e34L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            // Blocks guarded by seed >= 0 still run when seed is zero, those with seed > 0 do not;
            // with a negative seed all of them are skipped, so the last comparison made decides
            // between 11 and the exception.
            if(seed >= 0L && bucket == null)
            {
                if(match)
                    return 4;
                match = decryptString(12252, seed ^ 0x334bd1c9986236d0L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed > 0L && bucket == null)
            {
                if(match)
                    return 5;
                match = decryptString(15876, seed ^ 0x4ecc2fb051d7a712L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed > 0L && bucket == null)
            {
                if(match)
                    return 6;
                match = decryptString(28229, seed ^ 0x7907fc458a25f741L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed > 0L && bucket == null)
            {
                if(match)
                    return 7;
                match = decryptString(10949, seed ^ 0x79ac50ee857633ccL).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed >= 0L && bucket == null)
            {
                if(match)
                    return 8;
                match = decryptString(11895, seed ^ 0x4e9da37a37633774L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed >= 0L && bucket == null)
            {
                if(match)
                    return 9;
                match = decryptString(17789, seed ^ 0x3a2999cf3c245c70L).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            if(seed > 0L && bucket == null)
            {
                if(match)
                    return 10;
                match = decryptString(29673, seed ^ 0x6ee7b6d390686aefL).equals(value);
            }
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        try
        {
            // With entries present all earlier blocks were skipped, so only the first comparison
            // is reported, as 1 or 0.
            if(bucket != null)
                return match ? 1 : 0;
            // match holds the last comparison performed, which maps to state 11.
            if(match)
                return 11;
        }
        catch(IllegalArgumentException ex)
        {
            throw passThrough(ex);
        }
        // Nothing matched: the message is decrypted text followed by value.
        throw new IllegalArgumentException(decryptString(6511, seed ^ 0x674281bad5c60068L) + value);
    }

    public static void setSharedStrings(String values[])
    {
        sharedStrings = values;
    }

    public static String[] getSharedStrings()
    {
        return sharedStrings;
    }

    /**
     * Returns its argument unchanged so catch blocks can write throw passThrough(ex).
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException t)
    {
        return t;
    }

    /**
     * Bytes below 192 map directly, 192–223 lead a two-byte char of 5+6 bits, 224 and up a
     * three-byte char of 4+6+6 bits; e.g. 0xC3 0xA9 gives (3<<6)|0x29 = 0xE9.
     */
    private static String passThroughDecode(byte bytes[])
    {
        int index = 0;
        int length = bytes.length;
        // Every sequence yields at most one char, so the byte count bounds the output; index
        // tracks the real length.
        char chars[] = new char[length];
        for(int ptr = 0; ptr < length; ptr++)
        {
            int value = bytes[ptr] & 255;
            if(value < 192)
            {
                chars[index++] = (char)value;
            } else
            if(value < 224)
            {
                char high = (char)((value & 31) << 6);
                ptr++;
                chars[index++] = (char)(high | bytes[ptr] & 63);
            } else
            if(ptr < length - 2)
            {
                char high = (char)((value & 15) << 12);
                ptr++;
                char mid = (char)(high | (bytes[ptr] & 63) << 6);
                ptr++;
                chars[index++] = (char)(mid | bytes[ptr] & 63);
            }
        }

        return new String(chars, 0, index);
    }

    private static String decryptString(int id, long seed)
    {
        try
        {
            Object ctx[] = null;
            // The slot is id XOR the low 15 bits of seed XOR 0x132b, and must land below 20, the
            // size of cache and encrypted; e.g. id 0x132f with low bits 0 gives slot 4.
            int index = (int)(seed & 0x7fffL);
            id ^= index;
            id ^= 0x132b;
            if(cache[id] == null)
            {
                try
                {
                    // Each thread gets its own Cipher, key factory and zero IV, stored in contexts
                    // under its thread id and reused on later misses.
                    Long tid = Long.valueOf(Thread.currentThread().getId());
                    ctx = (Object[])contexts.get(tid);
                    if(ctx == null)
                    {
                        ctx = (new Object[] {
                            Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])
                        });
                        contexts.put(tid, ctx);
                    }
                }
                catch(Exception ex)
                {
                    // Failure to obtain the JCE objects becomes a RuntimeException wrapping the
                    // cause.
                    throw new RuntimeException("com/intellij/a/b/a", ex);
                }
                // The DES key bytes are the seed's bytes from most to least significant; seed
                // 0x0102030405060708 gives 01 02 … 08.
                byte keyBytes[] = new byte[8];
                keyBytes[0] = (byte)(int)(seed >>> 56);
                for(int i = 1; i < 8; i++)
                    keyBytes[i] = (byte)(int)(seed << i * 8 >>> 56);

                DESKeySpec spec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory)ctx[1]).generateSecret(spec);
                ((Cipher)ctx[0]).init(2, secretKey, (IvParameterSpec)ctx[2]);
                // ISO-8859-1 turns each char in 0–255 into one byte, restoring the ciphertext
                // bytes.
                byte bytes[] = encrypted[id].getBytes("ISO-8859-1");
                bytes = ((Cipher)ctx[0]).doFinal(bytes);
                // Only the first call for a slot decrypts; later calls return the cached text.
                cache[id] = passThroughDecode(bytes);
            }
            return cache[id];
        }
        catch(Throwable thrown)
        {
            // Checked exceptions such as BadPaddingException escape without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast does nothing at runtime, so the original throwable is thrown as is;
        // the return type only lets callers write throw sneakyThrow(...).
        throw (T)thrown;
    }

    /**
     * Set in the static initializer to a one-element array whose slot stays null there.
     */
    private static String sharedStrings[];
    /**
     * Mixed into every seed; its initializer runs before the static block because it appears
     * first, and the block reads it.
     */
    private static final long key = HashStamp.join(1745885298036564614L, -2283556559772205878L, null).mix(155091112814677L);
    /**
     * Intermediate text from the static initializer, indexed by the slot decryptString computes.
     */
    private static final String encrypted[];
    private static final String cache[];
    /**
     * Per-thread cipher contexts keyed by thread id.
     */
    private static final Map contexts;

    static
    {
        try
        {
            String shared[] = new String[1];
            contexts = new HashMap(13);
            setSharedStrings(shared);
            // The bootstrap key is key XOR a fixed constant, expanded to bytes as in
            // decryptString.
            long seed = key ^ 0xe3f1a9c2147L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            byte keyBytes[] = new byte[8];
            keyBytes[0] = (byte)(int)(seed >>> 56);
            for(int i = 1; i < 8; i++)
                keyBytes[i] = (byte)(int)(seed << i * 8 >>> 56);

            cipher.init(2, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // count runs across both packed strings, so their chunks together must not exceed 20.
            String decrypted[] = new String[20];
            int count = 0;
            // Each chunk is prefixed by its length; the first one is 16 chars long.
            String packed = "";
            // After each chunk the next char gives the following chunk's length and pos++ steps
            // past it; e.g. 16 chars, a char of value 8, then 8 chars are read as 0–15, length at
            // 16, chunk at 17–24.
            int length = packed.length();
            char chunk = '\020';
            int pos = -1;
            while(true)
            {
                pos++;
                decrypted[count++] = passThroughDecode(cipher.doFinal(packed.substring(pos, pos + chunk).getBytes("ISO-8859-1"))).intern();
                if((pos += chunk) >= length)
                    break;
                chunk = packed.charAt(pos);
            }
            // Same layout as above; its entries follow the first string's.
            String packedTail = "";
            int tailLength = packedTail.length();
            char tailChunk = '\020';
            int tailPos = -1;
            while(true)
            {
                tailPos++;
                decrypted[count++] = passThroughDecode(cipher.doFinal(packedTail.substring(tailPos, tailPos + tailChunk).getBytes("ISO-8859-1"))).intern();
                if((tailPos += tailChunk) >= tailLength)
                    break;
                tailChunk = packedTail.charAt(tailPos);
            }
            // encrypted and cache both have 20 slots, so a slot index fits either.
            encrypted = decrypted;
            cache = new String[20];
        }
        catch(Throwable thrown)
        {
            // Any failure escapes unchanged, so the class fails to initialize.
            throw sneakyThrow(thrown);
        }
    }

}
