package app.util;

/**
 * Comparison of primitive values.
 */
public final class Compare {

    private Compare() {
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
