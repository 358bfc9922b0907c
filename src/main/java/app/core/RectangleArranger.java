package app.core;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Packs rectangles into a block without overlaps, in shelves: rows for the fill styles 1 and 3,
 * columns for 2 and 4. Styles 1 and 2 keep the given order; 3 and 4 place the tallest (widest)
 * cells first. A shelf is closed once it would exceed the block length that gives the block a
 * width to height ratio near the one asked for.
 */
public class RectangleArranger {

    /**
     * Sets the location of every cell, starting at the area's corner, and sets the area to the
     * bounds of the block.
     */
    public static void arrange(Rectangle2D.Double[] cells, Rectangle2D area, double ratio,
                               byte fillStyle) {
        final boolean rows = fillStyle == 1 || fillStyle == 3;
        List<Rectangle2D.Double> order = new ArrayList<Rectangle2D.Double>(Arrays.asList(cells));
        if (fillStyle == 3 || fillStyle == 4) {
            order.sort(new Comparator<Rectangle2D.Double>() {
                public int compare(Rectangle2D.Double a, Rectangle2D.Double b) {
                    return rows ? Double.compare(b.height, a.height) : Double.compare(b.width, a.width);
                }
            });
        }
        double total = 0;
        double longest = 0;
        for (Rectangle2D.Double r : cells) {
            total += r.width * r.height;
            longest = Math.max(longest, rows ? r.width : r.height);
        }
        // A block of the total area with width : height = ratio.
        double limit = Math.max(longest, rows ? Math.sqrt(total * ratio) : Math.sqrt(total / ratio));

        double x0 = area.getX();
        double y0 = area.getY();
        double along = 0;
        double across = 0;
        double shelf = 0;
        double width = 0;
        double height = 0;
        for (Rectangle2D.Double r : order) {
            double length = rows ? r.width : r.height;
            if (along > 0 && along + length > limit) {
                across += shelf;
                along = 0;
                shelf = 0;
            }
            if (rows) {
                r.x = x0 + along;
                r.y = y0 + across;
            } else {
                r.x = x0 + across;
                r.y = y0 + along;
            }
            along += length;
            shelf = Math.max(shelf, rows ? r.height : r.width);
            width = Math.max(width, r.x + r.width - x0);
            height = Math.max(height, r.y + r.height - y0);
        }
        area.setRect(x0, y0, width, height);
    }
}
