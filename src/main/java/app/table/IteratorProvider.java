package app.table;

import java.util.Iterator;

/**
 * Gives the elements of a view graph in painting order, or in the reverse (hit-test) order.
 */
interface IteratorProvider
{

    Iterator iterate(RealizerGraph view, int initialStates);

    Iterator iterateReverse(RealizerGraph view, int initialStates);
}
