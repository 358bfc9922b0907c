/*
 * Lays out a node by building its arrangement, adding each child's arrangement with an edge
 * anchor, and then setting up a painter for the node from its span and its style kind. layout
 * walks the outgoing edges in cursor order. For every child it registers the child's arrangement,
 * anchors the edge at index 0, finishes the child and only then attaches the anchor.
 * applyPlacement runs last and finishes the node itself, but only for nodes that have a parent
 * edge. createLayout returns a BranchRouter bound to this layout and the node.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.core.NodeStyle;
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
    protected byte defaultSpan(Node2 node) {
        return -2;
    }

    /**
     * A leaf skips the edge loop and goes straight to applyPlacement. When interrupted is already
     * set on entry, the method returns right after the first child, before applyPlacement runs, so
     * the node gets no painter and is not finished there.
     */
    protected NodeArrangement layout(Node2 node, byte newSpan) {
        final boolean stopped = interrupted;
        NodeArrangement rect = createNode(node);
        if (node.getChildCount() == 0) {
            applyPlacement(node, newSpan, rect);
            return rect;
        }
        EdgeCursor cursor = node.outEdges();
        while (cursor.ok()) {
            Edge edge = cursor.edge();
            NodeArrangement child = createAndRegisterNode(edge.target());
            rect.addChild(child);
            // Every anchor gets index 0, whatever position the child has among the out-edges.
            EdgeAnchor anchor = createAnchor(edge, child);
            anchor.setIndex(0);
            child.finish();
            anchor.attach();
            cursor.next();
            if (stopped)
                return rect;
        }
        applyPlacement(node, newSpan, rect);

        return rect;
    }

    // Sets up the painter of the node according to the span and the kind of the node style, then finishes the node
    private void applyPlacement(Node2 node, byte newSpan, NodeArrangement rect) {
        final boolean stopped = interrupted;
        // A root node, which has no parent edge, returns here unchanged: no painter is created and
        // rect.finish() is not called.
        if (node.firstInEdge() == null)
            return;

        final NodeStyle style = styleOf(node);
        final Painter info = createPainter(node, rect);
        // With interrupted clear, each span case applies only the marks of the matching style
        // kind, then its closing call, and returns after finishing. For example, span 1 with kind
        // 8 calls markB(0, true), markD(1, true), markC(1) and then finish. When interrupted is
        // set, the breaks and returns guarded by it are skipped, so the marks of later kinds and
        // the following span cases run as well.
        switch (newSpan) {
            case 0:
                switch (style.kind()) {
                    default:
                        if (!stopped)
                            break;
                    case 4:
                        info.markA(0, true);
                        if (!stopped)
                            break;
                    case 2:
                        info.markC(0, true);
                        info.markB(0, true);
                        if (!stopped)
                            break;
                    case 8:
                        info.markB(0, true);
                }
                info.markB(1);
                if (!stopped) {
                    rect.finish();
                    return;
                }

            case 1:
                switch (style.kind()) {
                    case 1:
                        info.markD(1, true);
                        if (!stopped)
                            break;
                    default:
                        if (!stopped)
                            break;
                    case 2:
                        info.markC(0, true);
                        if (!stopped)
                            break;
                    case 8:
                        info.markB(0, true);
                        info.markD(1, true);
                }
                info.markC(1);
                if (!stopped) {
                    rect.finish();
                    return;
                }

            case 2:
                switch (style.kind()) {
                    case 1:
                        info.markD(0, true);
                        info.markB(1, true);
                        if (!stopped)
                            break;
                    case 4:
                        info.markA(0, true);
                        if (!stopped)
                            break;
                    default:
                        if (!stopped)
                            break;
                    case 8:
                        info.markB(1, true);
                }
                info.finishB(1);
                if (!stopped) {
                    rect.finish();
                    return;
                }

            // Span 3 ends with close(1) instead of a mark at index 1. Kind 4 also marks A at 0 and
            // D at 1 before closing, and kind 1 marks D at 0.
            case 3:
                switch (style.kind()) {
                    case 1:
                        info.markD(0, true);
                        if (stopped)
                            break;
                        info.close(1);
                        rect.finish();
                        return;
                    case 2:
                        info.markC(0, true);
                        info.close(1);
                        rect.finish();
                        return;
                    case 4:
                        break;
                    default:
                        info.close(1);
                        rect.finish();
                        return;
                }
                info.markA(0, true);
                info.markD(1, true);
                if (!stopped) {
                    info.close(1);
                    rect.finish();
                    return;
                }
                info.markC(0, true);
                info.close(1);
                rect.finish();
                return;

            // Any other span, including negative ones, only finishes the node.
            default:
                rect.finish();
                return;
        }
    }

    public Router createLayout(RouterConfig strategy, LayoutGraph data, Node2 node) {
        return new BranchRouter(this, node);
    }
}
