package app.table;

import a.e.a.GraphHierarchy;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The graph a view shows. Each node has a realizer and each edge an edge realizer, made when
 * first asked for; selection is kept on the realizers. The graph may carry a hierarchy of inner
 * graphs and groups, and the drawables painted over it.
 */
public class RealizerGraph extends Graph {

    private final Map realizers = new HashMap();
    private final Map edgeRealizers = new HashMap();
    private final List drawables = new ArrayList();
    private GraphHierarchy hierarchy;

    /** The hierarchy of this graph, or null. */
    public GraphHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(GraphHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public NodeRealizerImpl getRealizer(Node2 node) {
        NodeRealizerImpl realizer = (NodeRealizerImpl) realizers.get(node);
        if (realizer == null) {
            realizer = new NodeRealizerImpl();
            realizers.put(node, realizer);
        }
        return realizer;
    }

    /** The edge realizer; its ends are the realizers of the edge's source and target. */
    public EdgeRealizerImpl getEdgeRealizer(Edge edge) {
        EdgeRealizerImpl realizer = (EdgeRealizerImpl) edgeRealizers.get(edge);
        if (realizer == null) {
            realizer = new EdgeRealizerImpl(getRealizer(edge.source()), getRealizer(edge.target()));
            edgeRealizers.put(edge, realizer);
        }
        return realizer;
    }

    public boolean isNodeSelected(Node2 node) {
        return getRealizer(node).isSelected();
    }

    public boolean isEdgeSelected(Edge edge) {
        return getEdgeRealizer(edge).isSelected();
    }

    public void addDrawable(DrawableImpl drawable) {
        drawables.add(drawable);
    }

    public boolean removeDrawable(DrawableImpl drawable) {
        return drawables.remove(drawable);
    }

    /** The drawables in the order they were added. */
    public List getDrawables() {
        return drawables;
    }
}
