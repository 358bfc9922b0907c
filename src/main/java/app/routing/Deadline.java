package app.routing;

/**
 * A timer that expires a given time after it started.
 */
public final class Deadline {

    private final long deadline;

    private Deadline(long deadline) {
        this.deadline = deadline;
    }

    /** A timer that expires limitMillis milliseconds from now. */
    public static Deadline start(long limitMillis) {
        return new Deadline(System.currentTimeMillis() + limitMillis);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > deadline;
    }
}
