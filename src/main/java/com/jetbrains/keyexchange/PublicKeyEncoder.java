/*
 * Encodes an element's big value as a KeyBlock whose byte length is set by the element's bit
 * length rounded up to whole bytes. All instances share one static KeyUtil, and ix is XORed with
 * two constants, one for the block and one for the resolver seed passed to toFixedBytes.
 */
package com.jetbrains.keyexchange;

import com.intellij.ide.a.t;
import com.jetbrains.ec.element.BaseElement;
import com.jetbrains.crypto.tokens.KeyBlock;
import com.jetbrains.crypto.tokens.StateGuard;
import com.jetbrains.crypto.tokens.Value;

public class PublicKeyEncoder extends StateGuard {

    protected BaseElement element;
    private static KeyUtil keyUtil;
    private static t[] frameCache;

    static {
        if (getFrameCache() == null) { setFrameCache(new t[4]); }
        keyUtil = new KeyUtil();
    }

    public PublicKeyEncoder(BaseElement element) {
        this.element = element;
    }

    @Override
    public Value encode(long ix) {
        long blockSeed = (ix ^ 0x2f969d4c4129L);
        long bytesSeed = (ix ^ 0x3f946f1a2611L);
        int bitLengthOfP = keyUtil.keyLength(element);
        // The value is forced to exactly the computed width; for example, a 256-bit element yields
        // 32 bytes even when its value needs fewer.
        byte[] p = keyUtil.toFixedBytes(element.bigValue(), bytesSeed, bitLengthOfP);
        return new KeyBlock(blockSeed, p);
    }

    public static void setFrameCache(t[] frameCache) { PublicKeyEncoder.frameCache = frameCache; }

    public static t[] getFrameCache() { return frameCache; }
}
