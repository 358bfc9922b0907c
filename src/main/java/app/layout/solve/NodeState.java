package app.layout.solve;

/**
 * The place the solver found for one element and the conditions it meets there. Flag bits: 0x1
 * pinned, 0x2 in order, 0x4 default spacing kept, 0x8 weighted spacing kept, 0x10 snapped to the
 * grid, 0x20 overflowing its range.
 */
class NodeState {

    private final double position;
    private final byte flags;
    private final boolean atStart;

    /** atStart tells that the element rests at its range start. */
    NodeState(double position, byte flags, boolean atStart) {
        this.position = position;
        this.flags = flags;
        this.atStart = atStart;
    }

    double getPosition() {
        return position;
    }

    boolean isAtStart() {
        return atStart;
    }

    boolean isPinned() {
        return (flags & 0x1) != 0;
    }

    boolean isSpaced() {
        return (flags & 0x8) != 0;
    }

    boolean isSnapped() {
        return (flags & 0x10) != 0;
    }

    boolean isOverflowing() {
        return (flags & 0x20) != 0;
    }

    /** The default spacing is not kept. */
    boolean needsWeak() {
        return (flags & 0x4) == 0;
    }

    /** The default spacing is kept, the weighted one is not. */
    boolean needsReversible() {
        return (flags & 0x4) != 0 && (flags & 0x8) == 0;
    }

    /** Has all the given flag bits and does not overflow. */
    boolean meets(int bits) {
        return !isOverflowing() && (flags & bits) == bits;
    }

    /** 0 when overflowing, else 1 and one more for each of 0x4, 0x8 and 0x10. */
    int getScore() {
        if (isOverflowing()) {
            return 0;
        }
        return 1 + Integer.bitCount(flags & 0x1c);
    }
}
