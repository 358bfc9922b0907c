package app.layout.solve;

/**
 * A reordering that may improve a solution: the element at from goes to to, or else the element
 * at altFrom goes to altTo. -1 marks a part that was not found.
 */
class Move {

    final int from;
    final int to;
    final int altFrom;
    final int altTo;

    Move(int target, int earlier, int lower, int later) {
        this.from = target;
        this.to = earlier;
        this.altFrom = lower;
        this.altTo = later;
    }

    boolean isUsable() {
        return to >= 0 || altTo >= 0;
    }
}
