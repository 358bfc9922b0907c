package app.layout.position;

/**
 * One block being walked when class shifts are computed: the node reached and the root the walk
 * started from.
 */
class NodeFrame {
    int node;
    int anchor;

    NodeFrame(int root) {
        this.node = root;
        this.anchor = root;
    }
}
