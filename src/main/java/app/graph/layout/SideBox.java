package app.graph.layout;

import app.reflect.ElementList;

/** One side of a node's box: a wall at a coordinate, its reaches and the nodes linked there. */
final class SideBox {

    private final double span;
    private final double start;
    private final double size;
    private final ElementList links = new ElementList();
    private final ElementList oppositeLinks = new ElementList();

    SideBox(double span, double start, double size) {
        this.span = span;
        this.start = start;
        this.size = size;
    }

    /** The coordinate of the wall. */
    double getSpan() {
        return span;
    }

    double getStart() {
        return start;
    }

    double getSize() {
        return size;
    }

    /** The nodes that the node stays on the far side of. */
    ElementList getLinks() {
        return links;
    }

    /** The nodes that the node stays on the near side of. */
    ElementList getOppositeLinks() {
        return oppositeLinks;
    }
}
