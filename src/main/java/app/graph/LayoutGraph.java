package app.graph;

import app.core.EdgeRoute;
import app.geometry.Dimension;
import app.geometry.Point;
import app.layout.EdgeLayout;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.PointList;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph with the geometry a layout reads and writes: a box per node (centre and size, both 0
 * at first), and per edge its end points, relative to the centres of its nodes, and its path.
 */
public class LayoutGraph extends Graph {

    private final Map<Node2, NodeBox> boxes = new HashMap<Node2, NodeBox>();
    private final Map<Edge, EdgeData> edgeData = new HashMap<Edge, EdgeData>();

    public LayoutGraph() {
    }

    /** The live box of the node. */
    public NodeLayout getLayout(Node2 node) {
        return box(node);
    }

    public Point getCenter(Node2 node) {
        NodeBox box = box(node);
        return new Point(box.centerX, box.centerY);
    }

    /** Moves the box so that its centre is at p; its size stays. */
    public void setCenter(Node2 node, Point p) {
        NodeBox box = box(node);
        box.centerX = p.x;
        box.centerY = p.y;
    }

    /** The x of the upper-left corner. */
    public double getX(Node2 node) {
        return box(node).getX();
    }

    /** The y of the upper-left corner. */
    public double getY(Node2 node) {
        return box(node).getY();
    }

    /** Sets the size; the upper-left corner stays. */
    public void setSize(Node2 node, Dimension size) {
        box(node).setSize(size.getWidth(), size.getHeight());
    }

    public double getNodeWidth(Node2 node) {
        return box(node).width;
    }

    public Point getSourcePoint(Edge e) {
        return data(e).source;
    }

    public Point getTargetPoint(Edge e) {
        return data(e).target;
    }

    public void setSourcePoint(Edge e, Point p) {
        data(e).source = p;
    }

    public void setTargetPoint(Edge e, Point p) {
        data(e).target = p;
    }

    /** The live end points of the edge. */
    public EdgeLayout getEdgeLayout(Edge e) {
        return data(e);
    }

    /** The bends of the edge in order; never null. */
    public PointList getPath(Edge e) {
        return data(e).path;
    }

    /** Replaces the bends of the edge. */
    public void setPath(Edge e, PointList path) {
        data(e).path = new PointList(path);
    }

    /** The live route of the edge, made on first use. */
    public EdgeRoute getRoute(Edge e) {
        EdgeData d = data(e);
        if (d.route == null) {
            d.route = new EdgeRoute();
        }
        return d.route;
    }

    /** The source end point in graph coordinates. */
    public Point absoluteSourcePoint(Edge e) {
        return absolute(e.source(), getSourcePoint(e));
    }

    /** The target end point in graph coordinates. */
    public Point absoluteTargetPoint(Edge e) {
        return absolute(e.target(), getTargetPoint(e));
    }

    private Point absolute(Node2 node, Point offset) {
        NodeBox box = box(node);
        return new Point(box.centerX + offset.x, box.centerY + offset.y);
    }

    private NodeBox box(Node2 node) {
        NodeBox box = boxes.get(node);
        if (box == null) {
            box = new NodeBox();
            boxes.put(node, box);
        }
        return box;
    }

    private EdgeData data(Edge e) {
        EdgeData d = edgeData.get(e);
        if (d == null) {
            d = new EdgeData();
            edgeData.put(e, d);
        }
        return d;
    }

    /* Box of a node, kept as centre and size. */
    private static class NodeBox implements NodeLayout {
        double centerX;
        double centerY;
        double width;
        double height;

        public double getX() {
            return centerX - width / 2;
        }

        public double getY() {
            return centerY - height / 2;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public void setLocation(double x, double y) {
            centerX = x + width / 2;
            centerY = y + height / 2;
        }

        public void setSize(double w, double h) {
            double x = getX();
            double y = getY();
            width = w;
            height = h;
            setLocation(x, y);
        }
    }

    /* End points and path of an edge. */
    private static class EdgeData implements EdgeLayout {
        Point source = Point.ORIGIN;
        Point target = Point.ORIGIN;
        PointList path = new PointList();
        EdgeRoute route;

        public Point getStart() {
            return source;
        }

        public Point getEnd() {
            return target;
        }
    }
}
