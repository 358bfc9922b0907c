package app.layout.solve;

/**
 * Sizes of labels along the axis, and the grid the positions snap to.
 */
interface Sizing {

    /** The grid, or null for none. */
    PositionLimit getLimit();

    Measure measure(Object label);
}
