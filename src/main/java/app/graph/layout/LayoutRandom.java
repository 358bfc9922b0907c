package app.graph.layout;

import java.util.Random;

/** The random numbers of a spring layout run. */
class LayoutRandom extends Random {

    LayoutRandom(long seed) {
        super(seed);
    }

    /** A number from lo up to, not including, hi. */
    int rangeInt(int lo, int hi) {
        return lo + nextInt(hi - lo);
    }
}
