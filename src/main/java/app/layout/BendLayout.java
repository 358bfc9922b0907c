/*
 * Resets each edge whose bendFlags entry is true through LayoutUtil.resetEdge, and canLayout
 * accepts every graph.
 */
package app.layout;

import app.graph.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.LayoutUtil;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;

class BendLayout implements LayoutStage{
    DataProvider bendFlags;

    public boolean canLayout(final LayoutGraph graph) {
        return true;
    }

    public void doLayout(final LayoutGraph graph) {
        // With no bendFlags set, doLayout leaves the graph unchanged.
        if (bendFlags!=null)
            for(EdgeCursor c=graph.edges();c.ok();c.next()) {
                Edge edge = c.edge();
                if (bendFlags.getBool(edge))
                    LayoutUtil.resetEdge(graph,edge);
            }
    }
}
