/*
 * Builds an evaluation order for a solver's chain by moving one chain index, and stores it in two
 * arrays that answer lookups in both directions.
 */
package app.layout.solve;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain order with the element at from taken out and put back in at to.
 */
class MovedOrdering extends Ordering {

    private final int[] elements;
    private final int[] positions;

    MovedOrdering(LayoutSolver solver, int from, int to) {
        super(solver);
        int size = LayoutSolver.getChain(solver).size();
        List<Integer> order = new ArrayList<Integer>(size);
        for (int i = 0; i < size; i++) {
            order.add(i);
        }
        // remove(from) runs first, so to indexes the shortened list; size 4, from 0, to 2 gives
        // 1,2,0,3.
        order.add(to, order.remove(from));
        elements = new int[size];
        positions = new int[size];
        for (int i = 0; i < size; i++) {
            elements[i] = order.get(i);
            // positions is the inverse of elements.
            positions[elements[i]] = i;
        }
    }

    int elementAt(int pos) {
        return elements[pos];
    }

    int positionOf(int element) {
        return positions[element];
    }
}
