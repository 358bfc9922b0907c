/*
 * Shifts a subtree horizontally so that the middle of its bounds lines up with the middle of the
 * combined region bounds.
 */
package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 *
 * Centers the subtree on the bounds of the given regions
 *
 */
class CenterAlignment extends Alignment {

    /**
     * For subtree bounds 10..50 and regions centred at 100, the offset is -(10 + 50) * 0.5 + 100 =
     * 70.
     */
    protected void align(Span rotatedRect, List regions, Rectangle2D posRect,
                         double xOffset) {
        Rectangle2D posBounds = boundsOf(regions);                                                                      // Obtain the position rectangle bounds
        Bounds rotatedBounds = rotatedRect.getBounds();                                                                 // Obtain the rotated rectangle bounds
        rotatedRect.setOffset(-(rotatedBounds.getMinX() + rotatedBounds.getMaxX()) * 0.5 + posBounds.getCenterX());    // Move the center of the rotated bounds onto the center of the regions
    }

}
