/*
 * A read-only Rectangle2D view of a NodeRealizerImpl. Every call to getX, getY, getWidth and
 * getHeight reads the realizer again, so the rectangle follows the realizer's position and size as
 * they change.
 */
package app.table;

import java.awt.geom.Rectangle2D;

final class OwnerBounds extends Rectangle2D
{
    private final NodeRealizerImpl owner;

    protected OwnerBounds(NodeRealizerImpl realizer)
    {
        owner = realizer;
    }

    public Rectangle2D createIntersection(Rectangle2D rectangle2d)
    {
        return null;
    }

    public Rectangle2D createUnion(Rectangle2D rectangle2d)
    {
        return null;
    }

    public int outcode(double x, double y)
    {
       return 0;
    }

    /**
     * Ignores its arguments, so this rectangle moves or resizes only when the owner realizer does.
     */
    public void setRect(double x, double y, double w, double h)
    {
    }

    public double getX()
    {
        return owner.getX();
    }

    public double getY()
    {
        return owner.getY();
    }

    public double getHeight()
    {
        return owner.getHeight();
    }

    public double getWidth()
    {
        return owner.getWidth();
    }
    
    /**
     * Reports the rectangle as non-empty even when the owner's width or height is zero or
     * negative.
     */
    public boolean isEmpty()
    {
        return false;
    }
    
}
