package app.routing;

/**
 * A timer that expires a given time after it started.
 */
public final class Flags {

    private final long deadline;

    private Flags(long deadline) {
        this.deadline = deadline;
    }

    /** A timer that expires limitMillis milliseconds from now. */
    public static Flags start(long limitMillis) {
        return new Flags(System.currentTimeMillis() + limitMillis);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > deadline;
    }
}
