package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted in a view on top of the graph.
 */
public interface DrawableImpl {

    Rectangle getBounds();

    void paint(Graphics2D g);
}
