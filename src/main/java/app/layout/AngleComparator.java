/*
 * Orders edges by the angle from the center point cp to the center of each edge's target, largest
 * first. Angles below rootAngle get 2π added, so with rootAngle 1.0 an angle of 0.5 counts as
 * about 6.78 and sorts ahead of an angle of 3.0, while an angle exactly at rootAngle sorts last.
 */
package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.Edge;
import java.util.Comparator;

/**
 * Compares edges by the angle of their targets relative to a center point and a root angle.
 */
class AngleComparator implements Comparator{
     private final LayoutGraph graph;
     private final Point cp;
     private final double rootAngle;
     private final AngleUtil outer;

     AngleComparator(final AngleUtil outer, final LayoutGraph graph, final Point cp, final double rootAngle)
    {
        this.outer=outer;
        this.graph = graph;
        this.cp = cp;
        this.rootAngle = rootAngle;
    }

    public int compare(final Object o1, final Object o2)
    {
        final Point p1 = graph.getCenter(((Edge)o1).target());
        final Point p2 = graph.getCenter(((Edge)o2).target());
        double a1 = AngleUtil.angle(cp, p1);
        if (a1 < rootAngle)
            a1 += 2d * Math.PI;
        double a2 = AngleUtil.angle(cp, p2);
        if (a2 < rootAngle)
            a2 += 2d * Math.PI;
        if (a1 < a2)
            return 1;
        else if (a1 > a2)
            return -1;
        else
            return 0;
    }
}
