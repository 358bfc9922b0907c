/*
 * Arranges the children of a node by packing one rectangle per child into a filled area with
 * RectangleArranger. It then moves the node and each child onto that area and routes each edge
 * along its rectangle's border. Child sizes come from the node-info provider and the root's from
 * the layer-info provider, both set up by AbstractLayerer.run. Edge paths are written into the
 * graph's per-edge EdgeRoute. When not flipped, width and height are swapped on the way into the
 * arranger and swapped back when positions are read out.
 */
package app.layout;

import app.core.EdgeRoute;
import app.core.RectangleArranger;
import app.geometry.Point;
import app.reflect.Edge;
import app.reflect.Node2;
import app.table.HashStamp;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

// Layouter that arranges the children of a node in a filled area of rectangles
public class ArrangementLayout extends AbstractLayerer implements Layouter {


    /**
     * Fill style 1.
     */
    public static final byte FILL_STYLE_1 = 1;
    /**
     * Fill style 4.
     */
    public static final byte FILL_STYLE_4 = 4;
    /**
     * Fill style 3.
     */
    public static final byte FILL_STYLE_3 = 3;
    /**
     * Fill style 2.
     */
    public static final byte FILL_STYLE_2 = 2;
    /**
     * Whether or not the arrangement is flipped.
     */
    private boolean flipped = false;
    /**
     * The spacing added to the width of each child.
     */
    private double nodeWidth = 40;
    /**
     * The spacing added to the height of each child.
     */
    private double nodeHeight = 40;
    /**
     * The ratio passed to the rectangle arrangement.
     */
    private double scale = 1.0;
    /**
     * The fill style passed to the rectangle arrangement.
     */
    private byte fillStyle = ArrangementLayout.FILL_STYLE_1;

    /**
     * Creates a new instance of ArrangementLayout.
     */
    public ArrangementLayout() {
    }

    /**
     * Creates a new instance of ArrangementLayout.
     *
     * @param flipped    Whether or not the arrangement is flipped.
     * @param scaleValue The ratio of the arrangement.
     * @param style      The fill style of the arrangement.
     * @param width      The spacing added to the width of each child.
     * @param height     The spacing added to the height of each child.
     */
    public ArrangementLayout(boolean flipped, double scaleValue, byte style, double width, double height) {
        // Each setter checks its argument, so a negative spacing, a scale of zero or less, or a
        // fill style outside 1 to 4 makes the constructor throw IllegalArgumentException.
        this.flipped = flipped;
        setNodeWidth(width);
        setNodeHeight(height);
        setScale(scaleValue);
        setFillStyle(style);
    } // ArrangementLayout()

    /**
     * A flipped layout gives its children side 0 (north) and an unflipped one side 3 (west); layout
     * positions and finishes a node for exactly these two orientations.
     */
    protected byte defaultSpan(Node2 node) {
        try {
            return (flipped ? (byte) 0 : (byte) 3);
        }catch(IllegalArgumentException r){
            throw r;
        }
    }

    protected KeySource layout(Node2 node, byte orientation) {

        // obtain gap values
        final boolean stopped = BaseLayout.stopped;
        // Half of each spacing serves as a margin. The root is shifted by -left and -top from the
        // area's corner, and every child by +left and +top from its rectangle's corner, so with
        // the default 40 each child sits 20 inside its rectangle.
        final double left = nodeWidth * 0.5;
        final double top = nodeHeight * 0.5;

        graph.getLayout(node);

        KeySource rect;
        children:
        {
            // a leaf has no children to arrange
            if (node.getChildCount() == 0) {
                // A leaf only fetches its layer info; with stopped clear it leaves the block
                // and goes straight to the parent-edge placement.
                rect = getLayerInfo(node);
                if (!stopped)
                    break children;
            }

            rect = getLayerInfo(node);
            rect.bounds();

            // fill rectangles
            Rectangle2D.Double[] rects = new Rectangle2D.Double[node.getChildCount()];
            // RectangleArranger.arrange receives the child rectangles, this area, a ratio and the
            // fill style, and the area's x and y then move the root. The ratio is 1/scale when not
            // flipped, because the rectangles are stored with width and height swapped, and scale
            // otherwise.
            Rectangle2D areaBounds = new Rectangle2D.Double();

            // calculate size of child nodes
            int index = 0;
            // Each child's rectangle is its preferred bounds plus the spacing. For a child 100
            // wide and 30 high with the default spacing of 40, the unflipped rectangle is 70 wide
            // and 140 high, and the flipped one is 140 wide and 70 high.
            for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
                Node2 child = e.target();

                // obtain node info
                KeySource childInfo = getNodeInfo(child);

                // reset the edge path
                graph.getRoute(e).clear();

                // get preferred child bounds
                Rectangle2D childBounds = childInfo.bounds();
                if (stopped)
                    break;

                // add rectangle for child node
                if (!flipped)
                    rects[index++] = new Rectangle2D.Double(0, 0, childBounds.getHeight() + nodeHeight, childBounds.getWidth() + nodeWidth);
                else
                    rects[index++] = new Rectangle2D.Double(0, 0, childBounds.getWidth() + nodeWidth, childBounds.getHeight() + nodeHeight);
            }

            // fill the area with the rectangles
            if (!flipped)
                RectangleArranger.arrange(rects, areaBounds, 1.0 / scale, fillStyle);
            else
                RectangleArranger.arrange(rects, areaBounds, scale, fillStyle);

            // translate root
            if (!flipped)
                rect.translate(-rect.nodeX() + areaBounds.getY() - left, -rect.nodeY() + areaBounds.getX() - top);
            else
                rect.translate(-rect.nodeX() + areaBounds.getX() - left, -rect.nodeY() + areaBounds.getY() - top);
            // index starts over so that the second pass, walking the edges in the same
            // getFirstEdge/next order, pairs each child with the rectangle built for it in the first
            // pass.
            index = 0;
            for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
                // Each child is moved so that its corner lands on its rectangle's corner plus the
                // half spacings, with the rectangle's y read as x when not flipped. For an
                // unflipped rectangle at x 0 and y 140 with the default spacing, the child ends up
                // at x 160 and y 20.
                Node2 child = e.target();

                // obtain node layout
                KeySource childInfo = getNodeInfo(child);

                // get index-th rectangle
                Rectangle2D.Double rect2 = rects[index++];

                // transform mirrored rectangle
                if (!flipped)
                    childInfo.translate(-childInfo.x() + rect2.y + left, -childInfo.y() + rect2.x + top);
                else
                    childInfo.translate(-childInfo.x() + rect2.x + left, -childInfo.y() + rect2.y + top);

                // reset the edge path
                EdgeRoute path = graph.getRoute(e);
                // The path is cleared again here, so only the two points added below remain.
                path.clear();

                // route the edge along the rectangle border to the child
                if (!flipped) {
                    // Unflipped, the edge becomes a vertical segment at x = the rectangle's y,
                    // running from the y of the edge's source point to the child's connector y.
                    // Flipped, it becomes a horizontal segment at y = the rectangle's y.
                    path.add(rect2.y, graph.absoluteSourcePoint(e).y);
                    path.add(rect2.y, childInfo.connectorY());
                } else {
                    path.add(graph.absoluteSourcePoint(e).x, rect2.y);
                    path.add(childInfo.connectorX(), rect2.y);
                }

                // attach path to the edge
                childInfo.attach(path);
                childInfo.attach(graph, e);

                // assign child to the root node
                rect.addChild(childInfo);
                if (stopped)
                    break;
            }
        }

        // place the node relative to its parent edge
        if (node.inDegree() > 0) {
            // Orientation 0 (north) keeps the parent point's x and raises the node by top;
            // orientation 3 (west) keeps the parent point's y and moves the node left by left. Both
            // finish the node, while any other orientation returns without positioning or finishing.
            // For example, a parent point (100, 50), top 20 and node y 80 with orientation 0 give
            // position (100, 60).
            Point parentPosition = graph.absoluteTargetPoint(node.firstInEdge());
            switch (orientation) {
                case 0:
                    rect.setPosition(parentPosition.x, rect.y() - top);
                    rect.finish();
                    if (stopped)
                        break;
                    return rect;
                case 3:
                    break;
                default:
                    return rect;
            }
            rect.setPosition(rect.x() - left, parentPosition.y);
            rect.finish();
            return rect;
        }

        return rect;
    }

    /**
     * Returns whether or not the arrangement is flipped.
     *
     * @return Whether or not the arrangement is flipped.
     */
    public boolean isFlipped() {
        return flipped;
    } // isFlipped()

    /**
     * Sets whether or not the arrangement is flipped.
     *
     * @param flipped Whether or not the arrangement is flipped.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    } // setFlipped()

    /**
     * Returns the spacing added to the height of each child.
     *
     * @return The spacing added to the height of each child.
     */
    public double getNodeHeight() {
        return nodeHeight;
    } // getNodeHeight()

    /**
     * Sets the spacing added to the height of each child.
     *
     * @param newHeight The spacing added to the height of each child.
     */
    public void setNodeHeight(double newHeight) {
        try {
            // Zero spacing is allowed; only negative values are rejected.
            if (newHeight < 0)
                throw new IllegalArgumentException();
        } catch (IllegalArgumentException r) {
            throw r;
        }
        nodeHeight = newHeight;
    } // setNodeHeight()

    /**
     * Returns the spacing added to the width of each child.
     *
     * @return The spacing added to the width of each child.
     */
    public double getNodeWidth() {
        return nodeWidth;
    } // getNodeWidth()

    /**
     * Sets the spacing added to the width of each child.
     *
     * @param newWidth The spacing added to the width of each child.
     */
    public void setNodeWidth(double newWidth) {
        try {
            if (newWidth < 0)
                throw new IllegalArgumentException();
        } catch (IllegalArgumentException r) {
            throw r;
        }
        nodeWidth = newWidth;
    } // setNodeWidth()

    /**
     * Returns the ratio of the arrangement.
     *
     * @return The ratio of the arrangement.
     */
    public double getScale() {
        return scale;
    } // getScale()

    /**
     * Sets the ratio of the arrangement.
     *
     * @param newScale The ratio of the arrangement.
     */
    public void setScale(double newScale) {
        try {
            // Zero is rejected too, because the unflipped layout divides by the scale and 1.0 / 0
            // would be infinite.
            if (newScale <= 0)
                throw new IllegalArgumentException();
        } catch (IllegalArgumentException r) {
            throw r;
        }
        scale = newScale;
    } // setScale()

    /**
     * Returns the fill style of the arrangement.
     *
     * @return The fill style of the arrangement.
     */
    public byte getFillStyle() {
        return fillStyle;
    } // getFillStyle()

    /**
     * Sets the fill style of the arrangement.
     *
     * @param newStyle The fill style of the arrangement.
     * @throws IllegalArgumentException If the given fill style is not one of the predefined constants.
     */
    public void setFillStyle(byte newStyle) {
        final long key = cipherSeed ^ 0x788947e9d964L;
        try {
            // Only the styles 1 to 4 are accepted; anything else, such as 7, throws with the
            // message "Unknown fill style: 7".
            switch (newStyle) {
                case FILL_STYLE_1:
                case FILL_STYLE_2:
                case FILL_STYLE_3:
                case FILL_STYLE_4: {
                    fillStyle = newStyle;
                    if (BaseLayout.stopped)
                        ;
                    else
                        return;
                }
                default: {
                    throw new IllegalArgumentException(new StringBuffer().append("Unknown fill style: ").append(newStyle).toString());
                }
            }
        } catch (IllegalArgumentException r) {
            throw r;
        }
    } // setFillStyle()

    public Comparator getComparator() {
        // The comparator receives the inverse of the flipped flag, so an unflipped layout passes
        // true.
        return new DirectionComparator(!isFlipped());
    }

    private static final long cipherSeed = HashStamp.join(-3757365972837407019L, 8108655629433721546L, null).mix(83772821490870L);

}
