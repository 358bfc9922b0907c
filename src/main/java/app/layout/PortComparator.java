/*
 * Orders edges by an int priority of their target node, lower first, read from the graph's
 * PRIORITY_KEY provider. Equal priorities fall back to the target's x coordinate after
 * BaseLayout.transformPosition for the outer orientation.
 */
package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import java.util.Comparator;

class PortComparator implements Comparator{
     private final PortOrdering outer;

     PortComparator(final PortOrdering outer)
    {
        this.outer=outer;
    }

    public int compare(final Object a, final Object b)
    {

        final Node2 na = ((Edge)a).target();
        final Node2 nb = ((Edge)b).target();

        final Graph g=na.getGraph();
        DataProvider prio = g.getDataProvider(PortOrdering.PRIORITY_KEY);
        // Without that provider every priority comes from a ZeroIntProvider, so all pairs tie and
        // only positions decide.
        if (prio == null)
            prio = new ZeroIntProvider(null);
        final int ta = prio.getInt(na);
        final int tb = prio.getInt(nb);
        if (ta == tb)
        {
            // The graph must be a LayoutGraph here, as it is cast.
            final LayoutGraph lg = (LayoutGraph)g;
            lg.getLayout(na);
            lg.getLayout(nb);
            Point adjustedA = BaseLayout.transformPosition(outer.orientation, new Point(lg.getX(na), lg.getY(na)));
            Point adjustedB = BaseLayout.transformPosition(outer.orientation, new Point(lg.getX(nb), lg.getY(nb)));
            return Double.compare(adjustedA.x, adjustedB.x);
        }

        else if (ta < tb)
            return -1;
        else
            return 1;
    }
}
