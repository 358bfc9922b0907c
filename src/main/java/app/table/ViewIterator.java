package app.table;

import java.util.Iterator;

import a.util.FilterIterator;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Gives the elements of another iterator whose kind is in the mask: bit 1 for nodes, bit 2 for
 * edges. The order is the other iterator's, for either direction.
 */
class ViewIterator extends FilterIterator
{

    ViewIterator(RealizerGraph view, Iterator elements, int kinds, boolean forward)
    {
        super(elements, element -> element instanceof Node2 ? (kinds & 1) != 0 : element instanceof Edge && (kinds & 2) != 0);
    }
}
