package app.layout.solve;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.List;

/**
 * The order in which a solver evaluates the elements of its chain: here the chain order itself.
 * Neighbours are read from the solver's current network.
 */
class Ordering {

    private final LayoutSolver solver;

    Ordering(LayoutSolver solver) {
        this.solver = solver;
    }

    /** The chain index of the element evaluated at pos. */
    int elementAt(int pos) {
        return pos;
    }

    /** The place at which the element with this chain index is evaluated. */
    int positionOf(int element) {
        return element;
    }

    /** Chain indices of the neighbours of elementAt(pos) evaluated before it. */
    List<Integer> predecessors(int pos) {
        return neighbours(pos, true);
    }

    /** Chain indices of the neighbours of elementAt(pos) evaluated after it. */
    List<Integer> successors(int pos) {
        return neighbours(pos, false);
    }

    private List<Integer> neighbours(int pos, boolean before) {
        Node2 node = LayoutSolver.getNodes(solver)[elementAt(pos)];
        List<Integer> result = new ArrayList<Integer>();
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            int other = LayoutSolver.getIndexMap(solver).getInt(e.source() == node ? e.target()
                    : e.source());
            if (positionOf(other) < pos == before) {
                result.add(other);
            }
        }
        return result;
    }
}
