/*
 * Bundles the four SideBox walls of one node; SpringContext.buildBoxes puts the top and left walls
 * at 0 and the bottom and right walls at the drawing area's height and width.
 */
package app.graph.layout;

/** The four sides that hold one node. */
final class NodeBox {

    private final SideBox top;
    private final SideBox bottom;
    private final SideBox left;
    private final SideBox right;

    NodeBox(SideBox top, SideBox bottom, SideBox left, SideBox right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    SideBox getTop() {
        return top;
    }

    SideBox getBottom() {
        return bottom;
    }

    SideBox getLeft() {
        return left;
    }

    SideBox getRight() {
        return right;
    }
}
