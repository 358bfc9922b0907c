/*
 * Five static factories each return a new stamp and ignore their arguments, and five instance
 * methods each ignore their long argument. A chain such as join(...).mix(...) therefore gives the
 * same result whatever numbers are passed in.
 */
package app.table;

/**
 * Stamp helper. Every stamp that the classes compute at load time comes from here; each form
 * gives 0.
 */
public final class HashStamp {

    /**
     * Private, so stamps come only from the static factories.
     */
    private HashStamp() {
    }

    public static HashStamp create(long a, long b, Object o) {
        return new HashStamp();
    }

    public static HashStamp join(long a, long b, Object o) {
        return new HashStamp();
    }

    public static HashStamp mix(long a, long b, Object o) {
        return new HashStamp();
    }

    public static HashStamp of(long a, long b, Object o) {
        return new HashStamp();
    }

    public static HashStamp lookup(long a, long b, Object o) {
        return new HashStamp();
    }

    /**
     * Nothing is stored per instance, so any two stamps answer alike.
     */
    public long derive(long v) {
        return 0L;
    }

    public long mix(long v) {
        return 0L;
    }

    public long value(long v) {
        return 0L;
    }

    public long resolve(long v) {
        return 0L;
    }

    public long get(long v) {
        return 0L;
    }
}
