/*
 * Shifts a subtree horizontally so that its right edge sits xOffset to the left of the combined
 * bounds of the regions.
 */
package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 *
 * Places the subtree left of the bounds of the given regions
 *
 */
class LeftAlignment extends Alignment {

    protected void align(Span rotatedRect, List regions, Rectangle2D posRect,
                         double xOffset) {
        // For example, subtree bounds from 10 to 60, regions starting at 200 and an xOffset of 20
        // give an offset of -10 + 200 - 50 - 20 = 120. Added to the subtree's x, this places it at
        // 130..180.
        Bounds rotatedBounds = rotatedRect.getBounds();
        Rectangle2D posBounds = boundsOf(regions);
        // right border of the subtree lies the given distance left of the regions
        rotatedRect.setOffset(-rotatedBounds.getMinX() + posBounds.getMinX() - rotatedBounds.getWidth() - xOffset);
    }

}
