/*
 * Callback that paints a node realizer's hot spots onto the given Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

public interface HotSpotPainter
{

    void paintHotSpots(NodeRealizerImpl realizer, Graphics2D graphics);
}
