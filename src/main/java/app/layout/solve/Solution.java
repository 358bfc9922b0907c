package app.layout.solve;

import java.util.ArrayList;
import java.util.List;

/**
 * The states of all elements of a chain under one level of conditions, with the moves that may
 * improve it. Levels by type: 0 strict order, 1 weak (default spacing), 3 weighted spacing, 2
 * weighted spacing on the grid.
 */
class Solution {

    /* Rank of each type code. */
    private static final int[] RANK = {0, 1, 3, 2};

    final NodeState[] states;
    final List<Move> moves;
    private final int type;
    private final int score;
    private final boolean pruned;

    /** pruned tells that some element overflows. */
    Solution(NodeState[] states, int type, int score, boolean pruned, ArrayList<Move> moves) {
        this.states = states;
        this.type = type;
        this.score = score;
        this.pruned = pruned;
        this.moves = moves;
    }

    boolean isImprovable() {
        return !moves.isEmpty();
    }

    /** Without overflow first, then the higher level, then the higher summed score. */
    boolean isBetterThan(Solution other) {
        if (pruned != other.pruned) {
            return !pruned;
        }
        if (type != other.type) {
            return RANK[type] > RANK[other.type];
        }
        return score > other.score;
    }

    /**
     * True when this level leaves some element unresolved: overflowing, or without the level's
     * bit (0x4 weak, 0x8 weighted, and on the grid 0x10 for unpinned elements).
     */
    boolean hasUnresolved() {
        int bits = type == 0 ? 0x2 : type == 1 ? 0x4 : 0x8;
        for (NodeState s : states) {
            if (!s.meets(type == 2 && !s.isPinned() ? bits | 0x10 : bits)) {
                return true;
            }
        }
        return false;
    }
}
