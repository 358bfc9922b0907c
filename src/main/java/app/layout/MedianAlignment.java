/*
 * Shifts a subtree so that it is centred on the middle of the range its children's regions cover.
 * Each child's region comes from that child's layout in the node's owner, seen through the rotated
 * transform.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node2;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 *
 * Centers the subtree on the middle of the range covered by the children of its node
 *
 */
class MedianAlignment extends Alignment {

    protected void align(Span rotatedRect, List regions, Rectangle2D posRect,
                         double xOffset) {
        final boolean stopped = BaseLayout.stopped;
        Transform rotation = rotatedRect.getTransform();
        Node2 node = rotatedRect.toKeySource().node();
        Bounds rotatedBounds = rotatedRect.getBounds();
        LayoutGraph graph = (LayoutGraph) node.getGraph();
        // min tracks the smallest region top and max the largest top plus span over all
        // children. With no children they stay at ±Double.MAX_VALUE, which sum to 0, so the
        // subtree is centred on 0.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double extent;
        // Loop through each edge of the node to find the minimum and maximum values
        Edge e1 = node.getFirstEdge();
        while (true) {
            if (e1 != null) {
                Node2 n = e1.target();
                NodeGeometry region = new NodeGeometry(rotation.inverse(), graph.getLayout(n));
                double regionTop = region.top();
                double span = region.span();
                extent = regionTop;
                if (stopped) {
                    break;
                }
                if (extent < min) {
                    min = regionTop;
                }
                if (regionTop + span > max) {
                    max = regionTop + span;
                }
                e1 = e1.next();
                if (!stopped) {
                    continue;
                }
            }
            extent = rotatedBounds.getWidth();
            break;
        }

        // For tops 0 and 40 with spans 20 and 30, the range is 0..70 with middle 35; a subtree 50
        // wide starting at 10 gets offset -10 + 35 - 25 = 0.
        rotatedRect.setOffset(-rotatedBounds.getMinX() + ((min + max) * 0.5 - extent * 0.5));
    }


}
