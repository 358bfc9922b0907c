package app.layout.solve;

/**
 * One element of a {@link Chain}.
 */
interface ChainElement {

    /** The positions the element may take. */
    Interval getRange();

    /** The current extent of the element; elements with near bounds are neighbours. */
    Interval getBounds();

    boolean isFixed();

    boolean isLocked();

    /** The element's own spacing to its neighbours. */
    double getWeight();

    /** 1 to push it right, -1 to push it left, anything else to leave it. */
    int getDirection();

    /** The label whose size the element takes, or null. */
    Object getLabel();

    /** The group whose largest label sizes an element without a label, or null. */
    ElementGroup getGroup();
}
