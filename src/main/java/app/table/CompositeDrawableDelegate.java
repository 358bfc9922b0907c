package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawable made of other drawables, painted in the order they were added.
 */
public class CompositeDrawableDelegate implements DrawableImpl, DrawableContainer {

    private final List drawables = new ArrayList();

    public void addDrawable(DrawableImpl drawable) {
        drawables.add(drawable);
    }

    public boolean removeDrawable(DrawableImpl drawable) {
        return drawables.remove(drawable);
    }

    /** The union of the members' bounds; empty when there are no members. */
    public Rectangle getBounds() {
        Rectangle bounds = null;
        for (Object drawable : drawables) {
            Rectangle r = ((DrawableImpl) drawable).getBounds();
            bounds = bounds == null ? new Rectangle(r) : bounds.union(r);
        }
        return bounds == null ? new Rectangle() : bounds;
    }

    public void paint(Graphics2D g) {
        for (Object drawable : drawables) {
            ((DrawableImpl) drawable).paint(g);
        }
    }
}
