package app.table;

import java.awt.geom.Line2D;

/**
 * Shapes shared by the painters, reset for each use instead of made anew. Painting happens on the
 * event thread only.
 */
final class GraphicsCache {

    private static final GraphicsCache INSTANCE = new GraphicsCache();

    public final Line2D.Double line = new Line2D.Double();

    private GraphicsCache() {
    }

    static GraphicsCache getInstance() {
        return INSTANCE;
    }
}
