package app.graph.layout;

/** The record of one edge of a spring layout run. */
final class EdgeState {

    private final double length;

    EdgeState(double length) {
        this.length = length;
    }

    /** The preferred length of the edge. */
    double getLength() {
        return length;
    }
}
