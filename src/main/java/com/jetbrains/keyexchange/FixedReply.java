/*
 * Wraps a fixed DesKeyBlock as a StateGuard whose encode ignores ix and always returns that same
 * block instance.
 */
package com.jetbrains.keyexchange;

import com.jetbrains.crypto.tokens.DesKeyBlock;
import com.jetbrains.crypto.tokens.StateGuard;
import com.jetbrains.crypto.tokens.Value;

public class FixedReply extends StateGuard {

    private DesKeyBlock reply;

    public FixedReply(DesKeyBlock reply) {
        this.reply = reply;
    }

    @Override
    public Value encode(long ix) {
        return reply;
    }
}
