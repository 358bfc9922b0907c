package app.layout.position;

/**
 * One block being placed on the explicit stack of NodePositioner: the state of its walk, the node
 * reached, the left neighbour looked at and the shift summed so far.
 */
class BlockFrame {
    int state;
    int start;
    int cursor;
    int parentNode;
    int parentRoot;
    double shift;
    boolean first;

    BlockFrame(int start) {
        this.start = start;
    }
}
