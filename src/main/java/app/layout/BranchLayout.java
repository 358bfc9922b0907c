/*
 * Lays out a node by building its arrangement, adding each child's arrangement with an edge
 * anchor, and then setting up a painter for the node from its span and its style kind. layout
 * walks the outgoing edges in cursor order. For every child it registers the child's arrangement,
 * links the edge at side 0, updates the child and only then applies the link.
 * applyPlacement runs last and finishes the node itself, but only for nodes that have a parent
 * edge. createRouter returns a BranchRouter bound to this layout and the node.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.graph.PortMask;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;

// Places the children of a node one after another and sets up the connection to the parent edge.
public class BranchLayout extends BaseLayout {

    public BranchLayout() {
        super(Transform.DEFAULT);
    }

    /**
     * -2 falls outside the spans 0 to 3 that applyPlacement handles, so a node laid out with this
     * span gets no painter marks and, if it has a parent edge, is only finished.
     */
    protected byte defaultKind(Node2 node) {
        return -2;
    }

    /**
     * A leaf skips the edge loop and goes straight to applyPlacement. When stopped is already
     * set on entry, the method returns right after the first child, before applyPlacement runs, so
     * the node gets no painter and is not finished there.
     */
    protected Span layoutNode(Node2 node, byte newSpan) {
        final boolean stopped = BaseLayout.stopped;
        Span rect = createNode(node);
        if (node.getChildCount() == 0) {
            applyPlacement(node, newSpan, rect);
            return rect;
        }
        EdgeCursor cursor = node.outEdges();
        while (cursor.ok()) {
            Edge edge = cursor.edge();
            Span child = createAndRegisterNode(edge.target());
            rect.merge(child);
            // Every link gets side 0, whatever position the child has among the out-edges.
            EdgeLink anchor = createAnchor(edge, child);
            anchor.setSide(0);
            child.updateBounds();
            anchor.apply();
            cursor.next();
            if (stopped)
                return rect;
        }
        applyPlacement(node, newSpan, rect);

        return rect;
    }

    // Sets up the painter of the node according to the span and the kind of the node style, then finishes the node
    private void applyPlacement(Node2 node, byte newSpan, Span rect) {
        final boolean stopped = BaseLayout.stopped;
        // A root node, which has no parent edge, returns here unchanged: no painter is created and
        // rect.updateBounds() is not called.
        if (node.firstInEdge() == null)
            return;

        final PortMask style = styleOf(node);
        final Painter info = createPainter(node, rect);
        // With stopped clear, each span case applies only the marks of the matching style
        // kind, then its closing call, and returns after finishing. For example, span 1 with kind
        // 8 calls routeWest(0, true), routeNorth(1, true), exitEast(1) and then updateBounds. When stopped is
        // set, the breaks and returns guarded by it are skipped, so the marks of later kinds and
        // the following span cases run as well.
        switch (newSpan) {
            case 0:
                switch (style.getSide()) {
                    default:
                        if (!stopped)
                            break;
                    case 4:
                        info.routeEast(0, true);
                        if (!stopped)
                            break;
                    case 2:
                        info.routeSouth(0, true);
                        info.routeWest(0, true);
                        if (!stopped)
                            break;
                    case 8:
                        info.routeWest(0, true);
                }
                info.exitNorth(1);
                if (!stopped) {
                    rect.updateBounds();
                    return;
                }

            case 1:
                switch (style.getSide()) {
                    case 1:
                        info.routeNorth(1, true);
                        if (!stopped)
                            break;
                    default:
                        if (!stopped)
                            break;
                    case 2:
                        info.routeSouth(0, true);
                        if (!stopped)
                            break;
                    case 8:
                        info.routeWest(0, true);
                        info.routeNorth(1, true);
                }
                info.exitEast(1);
                if (!stopped) {
                    rect.updateBounds();
                    return;
                }

            case 2:
                switch (style.getSide()) {
                    case 1:
                        info.routeNorth(0, true);
                        info.routeWest(1, true);
                        if (!stopped)
                            break;
                    case 4:
                        info.routeEast(0, true);
                        if (!stopped)
                            break;
                    default:
                        if (!stopped)
                            break;
                    case 8:
                        info.routeWest(1, true);
                }
                info.exitSouth(1);
                if (!stopped) {
                    rect.updateBounds();
                    return;
                }

            // Span 3 ends with exitWest(1). Kind 4 also routes east at 0 and north at 1 before
            // closing, and kind 1 routes north at 0.
            case 3:
                switch (style.getSide()) {
                    case 1:
                        info.routeNorth(0, true);
                        if (stopped)
                            break;
                        info.exitWest(1);
                        rect.updateBounds();
                        return;
                    case 2:
                        info.routeSouth(0, true);
                        info.exitWest(1);
                        rect.updateBounds();
                        return;
                    case 4:
                        break;
                    default:
                        info.exitWest(1);
                        rect.updateBounds();
                        return;
                }
                info.routeEast(0, true);
                info.routeNorth(1, true);
                if (!stopped) {
                    info.exitWest(1);
                    rect.updateBounds();
                    return;
                }
                info.routeSouth(0, true);
                info.exitWest(1);
                rect.updateBounds();
                return;

            // Any other span, including negative ones, only finishes the node.
            default:
                rect.updateBounds();
                return;
        }
    }

    public Router createRouter(RouterConfig strategy, LayoutGraph data, Node2 node) {
        return new BranchRouter(this, node);
    }
}
