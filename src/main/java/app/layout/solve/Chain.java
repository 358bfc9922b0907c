package app.layout.solve;

import java.util.List;

/**
 * A row of elements placed along one axis, in order.
 */
interface Chain {

    /** True when the axis runs against the grid's direction. */
    boolean isReversed();

    /** The live order of the elements; the solver reorders it in place. */
    List<ChainElement> getElements();

    int size();

    /** The element at index i of {@link #getElements()}. */
    ChainElement get(int i);

    double getPosition(ChainElement element);

    void setPosition(ChainElement element, double position);
}
