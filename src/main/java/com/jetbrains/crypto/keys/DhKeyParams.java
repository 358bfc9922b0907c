/*
 * Holds six BigInteger domain values (modulus, generator, subgroup order, cofactor, seed value and
 * hash value) on top of the key pair that ProtectedKeyParams checks and stores. The four-argument
 * constructor leaves these values null, while the ten-argument one chains to it and then fills
 * them. A static int flag is read and written through static accessors, and checkInitState maps it
 * to 55 or 0.
 */
package com.jetbrains.crypto.keys;

import java.math.BigInteger;

public class DhKeyParams extends ProtectedKeyParams {
    private BigInteger modulus;
    private BigInteger generator;
    private BigInteger subgroupOrder;
    private BigInteger cofactor;
    private BigInteger seedValue;
    private BigInteger hashValue;
    private static int initState;

    static {
        // At class load initState is still 0, so checkInitState returns 55, the negated test is
        // false and 39 is not stored.
        if (!(checkInitState() != 0))
            setInitState(39);
    }

    public DhKeyParams(boolean isPublic, BigInteger privateKey, long seed1, BigInteger publicKey) {
        super(isPublic, privateKey, seed1, publicKey);
    }

    public DhKeyParams(boolean isPublic, BigInteger privateKey, long seed1, BigInteger publicKey, BigInteger modulus,
                       BigInteger generator, BigInteger subgroupOrder, BigInteger cofactor, BigInteger seedValue,
                       BigInteger hashValue) {
        // Chaining runs the parent's key checks first; if they throw, none of the domain fields
        // below is assigned.
        this(isPublic, privateKey, seed1, publicKey);
        this.modulus = modulus;
        this.generator = generator;
        this.subgroupOrder = subgroupOrder;
        this.cofactor = cofactor;
        this.seedValue = seedValue;
        this.hashValue = hashValue;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getGenerator() {
        return generator;
    }

    public BigInteger getSubgroupOrder() {
        return subgroupOrder;
    }

    public BigInteger getCofactor() {
        return cofactor;
    }

    public BigInteger getSeedValue() {
        return seedValue;
    }

    public BigInteger getHashValue() {
        return hashValue;
    }

    public static void setInitState(int initState) {
        DhKeyParams.initState = initState;
    }

    public static int getInitState() {
        return initState;
    }

    /**
     * Returns 55 only while initState is 0; after setInitState(39), for example, it returns 0.
     */
    public static int checkInitState() {
        return getInitState() == 0 ? 55 : 0;
    }

}
