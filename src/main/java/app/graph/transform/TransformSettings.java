package app.graph.transform;

import app.geometry.Dimension;
import app.geometry.Point;
import app.graph.LayoutGraph;
import app.layout.NodeLayout;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.PointList;

import java.util.List;

/**
 * The settings of a graph transform, and the transform itself. All operations work about the
 * origin: mirror on the x-axis (y becomes -y) or the y-axis (x becomes -x), rotate by an angle in
 * degrees (clockwise on screen, where y grows downwards), scale by a factor, translate. Node
 * centres and edge bends follow; edge end points, kept relative to the node centres, turn with
 * the nodes and scale only together with the node sizes.
 */
public class TransformSettings {

    /** Operation codes, in the order of the operation names of the options. */
    public static final int MIRROR_X_AXIS = 0, MIRROR_Y_AXIS = 1, ROTATE = 2, SCALE = 3, TRANSLATE = 4;

    /**
     * Key of the graph's per-node flags that mark the selected nodes. With actOnSelectionOnly only
     * these nodes move, with the edges whose both ends are selected.
     */
    public static final Object SELECTED_KEY = "app.graph.transform.TransformSettings.SELECTED_KEY";

    private int operation = MIRROR_X_AXIS;
    private double rotationAngle = 0;
    private double scaleFactor = 1;
    private boolean scaleNodeSize = false;
    private double translateX = 0;
    private double translateY = 0;
    private boolean actOnSelectionOnly = false;

    public TransformSettings() {
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public boolean isScaleNodeSize() {
        return scaleNodeSize;
    }

    public void setScaleNodeSize(boolean scaleNodeSize) {
        this.scaleNodeSize = scaleNodeSize;
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public void setActOnSelectionOnly(boolean actOnSelectionOnly) {
        this.actOnSelectionOnly = actOnSelectionOnly;
    }

    /** Runs the chosen operation on the graph. */
    public void apply(LayoutGraph graph) {
        // the matrix (a b / c d) and the shift (tx, ty) of the operation
        double a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;
        switch (operation) {
            case MIRROR_X_AXIS:
                d = -1;
                break;
            case MIRROR_Y_AXIS:
                a = -1;
                break;
            case ROTATE:
                double rad = Math.toRadians(rotationAngle);
                a = Math.cos(rad);
                b = -Math.sin(rad);
                c = Math.sin(rad);
                d = Math.cos(rad);
                break;
            case SCALE:
                a = scaleFactor;
                d = scaleFactor;
                break;
            case TRANSLATE:
                tx = translateX;
                ty = translateY;
                break;
            default:
                throw new IllegalArgumentException("Unknown operation: " + operation);
        }
        // end points are turned with the nodes, but scaled only with the node sizes
        boolean keepEnds = operation == SCALE && !scaleNodeSize;
        DataProvider selected = actOnSelectionOnly ? graph.getDataProvider(SELECTED_KEY) : null;

        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            if (!acts(selected, e.source()) || !acts(selected, e.target())) {
                continue;
            }
            PointList path = new PointList();
            List<Point> bends = graph.getPath(e).points();
            for (int i = 0; i < bends.size(); i++) {
                Point p = bends.get(i);
                path.add(new Point(a * p.x + b * p.y + tx, c * p.x + d * p.y + ty));
            }
            graph.setPath(e, path);
            if (!keepEnds) {
                Point s = graph.getSourcePoint(e);
                graph.setSourcePoint(e, new Point(a * s.x + b * s.y, c * s.x + d * s.y));
                Point t = graph.getTargetPoint(e);
                graph.setTargetPoint(e, new Point(a * t.x + b * t.y, c * t.x + d * t.y));
            }
        }
        Node2[] nodes = graph.getNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (!acts(selected, nodes[i])) {
                continue;
            }
            if (operation == SCALE && scaleNodeSize) {
                NodeLayout box = graph.getLayout(nodes[i]);
                Point centre = graph.getCenter(nodes[i]);
                graph.setSize(nodes[i], new Dimension(box.getWidth() * Math.abs(scaleFactor),
                        box.getHeight() * Math.abs(scaleFactor)));
                graph.setCenter(nodes[i], centre);
            }
            Point p = graph.getCenter(nodes[i]);
            graph.setCenter(nodes[i], new Point(a * p.x + b * p.y + tx, c * p.x + d * p.y + ty));
        }
    }

    private boolean acts(DataProvider selected, Node2 node) {
        return !actOnSelectionOnly || (selected != null && selected.getBool(node));
    }

    /**
     * The angle in whole degrees, from 0 to 179, at which the rotated graph fits a view of the
     * given size at the largest zoom; the smallest such angle. An empty graph gives 0.
     */
    public static double computeBestFitRotation(LayoutGraph graph, int width, int height) {
        Node2[] nodes = graph.getNodes();
        if (nodes.length == 0) {
            return 0;
        }
        double bestAngle = 0;
        double bestZoom = -1;
        for (int angle = 0; angle < 180; angle++) {
            double rad = Math.toRadians(angle);
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < nodes.length; i++) {
                // a rotated node keeps its box upright around its rotated centre
                Point p = graph.getCenter(nodes[i]);
                NodeLayout box = graph.getLayout(nodes[i]);
                double x = cos * p.x - sin * p.y;
                double y = sin * p.x + cos * p.y;
                minX = Math.min(minX, x - box.getWidth() / 2);
                maxX = Math.max(maxX, x + box.getWidth() / 2);
                minY = Math.min(minY, y - box.getHeight() / 2);
                maxY = Math.max(maxY, y + box.getHeight() / 2);
            }
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                List<Point> bends = graph.getPath(ec.edge()).points();
                for (int i = 0; i < bends.size(); i++) {
                    Point p = bends.get(i);
                    double x = cos * p.x - sin * p.y;
                    double y = sin * p.x + cos * p.y;
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
            double zoom = Math.min(width / Math.max(maxX - minX, 1e-9),
                    height / Math.max(maxY - minY, 1e-9));
            if (zoom > bestZoom + 1e-9) {
                bestZoom = zoom;
                bestAngle = angle;
            }
        }
        return bestAngle;
    }
}
