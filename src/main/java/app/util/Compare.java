package app.util;

/**
 * Comparison of primitive values.
 */
public final class Compare {

    private Compare() {
    }

    /**
     * Returns a negative number, zero or a positive number as a is less than, equal to or greater
     * than b.
     */
    public static int compare(final int a, final int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
