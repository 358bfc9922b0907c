package app.layout.solve;

/**
 * A grid of positions. A window with min above max holds no grid point.
 */
interface PositionLimit {

    /** The grid point in the window nearest v. */
    double snap(double v, Interval window, boolean reversed);

    /** True when a grid point lies in the interval. */
    boolean canSnap(Interval interval, boolean reversed);

    /** A slot of the domain by the mode, or -1 when there is none. */
    int findSlot(Interval domain, boolean reversed, int mode);

    /** The position of the slot, as near v as the slot allows. */
    double snapToSlot(double v, Interval domain, boolean reversed, int slot);
}
