/*
 * Hands straight to Math.pow, so a zero or negative exp works.
 */
package app.graph.layout;

/** Integer powers. */
final class Powers {

    private Powers() {
    }

    static double pow(double base, int exp) {
        return Math.pow(base, exp);
    }
}
