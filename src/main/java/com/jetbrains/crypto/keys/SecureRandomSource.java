/*
 * Pairs a CipherProvider delegate with a SecureRandom, storing both as passed and handing them
 * back through getters without calling either. A static int array, shared by every instance, gets
 * two zero slots at class load unless one was already set, and setSharedState can replace it.
 */
package com.jetbrains.crypto.keys;

import com.jetbrains.crypto.core.impl.base.params.CipherProvider;

import java.security.SecureRandom;

public class SecureRandomSource implements CipherProvider {
    private CipherProvider delegate;
    private SecureRandom random;

    private static int[] sharedState;

    static {
        int[] array = getSharedState();
        if (array == null)
            setSharedState(new int[2]);
    }

    public SecureRandomSource(CipherProvider delegate, SecureRandom random) {
        this.delegate = delegate;
        this.random = random;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public CipherProvider getDelegate() {
        return delegate;
    }

    public static void setSharedState(int[] sharedState) {
        SecureRandomSource.sharedState = sharedState;
    }

    public static int[] getSharedState() {
        return sharedState;
    }
}
