/*
 * Paints the selection highlight for an EditorView in one of two modes. In element mode it asks
 * the view's node or edge path factory for the current element's path and outlines it with a 3 px
 * stroke. Otherwise it outlines every figure of the view with a thin stroke, then the selected
 * figure with a thick one. Per element type, either outline can be swapped for its bounding box.
 * getBounds reports the painted area: rebuilt from the element path on each call in element mode,
 * otherwise the padded figure union taken once at construction.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.figure.Figure;
import app.geometry.PathGeometry;
import app.geometry.Point;
import app.geometry.Rect;
import app.reflect.ElementIterator;

class SelectionPainter implements DrawableImpl
{
    /**
     * The 1 px stroke is for unselected figures; the 3 px thick stroke is for the selected one and
     * also sets the margin in computeBounds.
     */
    private final BasicStroke thinStroke;
    private final BasicStroke thickStroke;
    /**
     * Padded union of all figure boxes; null when the view had no figures at construction.
     */
    private Rectangle bounds;
    /**
     * Opaque object passed unchanged to both path factories; null until applyContext sets it.
     */
    private Object context;
    private Figure selectedFigure;
    private boolean nodeBoundsOutline;
    private boolean edgeBoundsOutline;
    private boolean elementMode;
    private final EditorView view;

    private SelectionPainter(EditorView editorview)
    {
        view = editorview;
        // The width of 3 is also the padding added
        // in computeBounds.
        thickStroke = new BasicStroke(3F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
        thinStroke = new BasicStroke(1.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
        // By default node elements are outlined by their bounding box, and edges by their exact
        // path.
        nodeBoundsOutline = true;
        edgeBoundsOutline = false;
        // computeBounds is called only here, so in figure mode getBounds returns this snapshot for
        // the painter's whole life.
        computeBounds();
    }

    public Rectangle getBounds()
    {
        // In element mode the box is rebuilt from the current element on every call. An element
        // that is neither a node nor an edge gives a rectangle with negative size.
        if(isElementMode())
        {
            if(view.currentElement instanceof NodeElement)
                return toRectangle(createNodePath(EditorView.getNodeElement(view)));
            if(view.currentElement instanceof EdgeElement)
                return toRectangle(createEdgePath(EditorView.getEdgeElement(view)));
            else
                return new Rectangle(0, 0, -1, -1);
        } else
        {
            // Can be null when the view had no figures.
            return bounds;
        }
    }

    private Rectangle toRectangle(PathGeometry pathgeometry)
    {
        Rect rect = pathgeometry.getBoundingRect();
        // The box is grown by half the 3 px stroke that paintPath uses and rounded outwards, so
        // (2.5, 1.2, 3.2, 4.0) becomes (1, -1, 7, 8).
        int x0 = (int)Math.floor(rect.getX() - 1.5D), y0 = (int)Math.floor(rect.getY() - 1.5D);
        return new Rectangle(x0, y0, (int)Math.ceil(rect.getX() + rect.getWidth() + 1.5D) - x0, (int)Math.ceil(rect.getY() + rect.getHeight() + 1.5D) - y0);
    }

    public void paint(Graphics2D graphics2d)
    {
        if(isElementMode())
        {
            paintElement(graphics2d);
            // Element mode normally paints only the element; figures are painted as well only
            // while NodeRealizerImpl.branchFlag is set.
            if(!NodeRealizerImpl.branchFlag)
                return;
        }
        paintFigures(graphics2d);
    }

    private void paintFigures(Graphics2D graphics2d)
    {
        boolean flag = NodeRealizerImpl.branchFlag;
        // The caller's stroke and colour are saved here and restored at the end, so the Graphics2D
        // leaves in the state it came in.
        Stroke stroke = graphics2d.getStroke();
        Color color = graphics2d.getColor();
        graphics2d.setColor(EditorView.getHighlightColor());
        if(EditorView.getFigures(view) != null)
        {
            for(ElementIterator elementiterator = EditorView.getFigures(view).iterator(); elementiterator.hasNext();)
            {
                Figure figure = (Figure)elementiterator.next();
                if(flag)
                    break;
                // The selected figure is skipped in the loop so it is drawn only once. The test
                // uses equals, so any figure equal to the selected one is skipped too.
                if(!figure.equals(selectedFigure))
                    paintFigure(graphics2d, figure, thinStroke);
                elementiterator.advance();
                if(flag)
                    break;
            }

        }
        // the selected figure is drawn last, with the thick stroke
        if(selectedFigure != null)
            paintFigure(graphics2d, selectedFigure, thickStroke);
        graphics2d.setStroke(stroke);
        graphics2d.setColor(color);
    }

    private void paintFigure(Graphics2D graphics2d, Figure figure, Stroke stroke)
    {
        boolean flag = NodeRealizerImpl.branchFlag;
        if(figure == null)
            return;
        graphics2d.setStroke(stroke);
        // One Line2D from GraphicsCache is shared by every segment, and setLine overwrites it each
        // time.
        Line2D.Double line = GraphicsCache.getInstance().line;
        Point points[];
        // outline the bounding box instead of the exact path when enabled for the element type
        if(view.currentElement instanceof NodeElement && isNodeBoundsOutline() || view.currentElement instanceof EdgeElement && isEdgeBoundsOutline())
        {
            points = PathGeometry.getPoints(new PathGeometry(figure.getBoundingRect()));
            if(flag)
                points = PathGeometry.getPoints(figure.getPath());
        } else
        {
            points = PathGeometry.getPoints(figure.getPath());
        }
        int i = 0;
        // Visits every point while branchFlag is false; with it set, only the first segment is
        // drawn. An empty point array draws nothing.
        do
        {
            if(i >= points.length)
                break;
            // Each point is joined to the one before it, and point 0 to the last, which closes the
            // outline. For four points the segments are 0-3, 1-0, 2-1 and 3-2.
            int k = i != 0 ? i - 1 : points.length - 1;
            line.setLine(points[i].getX(), points[i].getY(), points[k].getX(), points[k].getY());
            graphics2d.draw(line);
            i++;
        } while(!flag);
    }

    private void paintElement(Graphics2D graphics2d)
    {
        if(view.currentElement instanceof EdgeElement)
        {
            // For an edge element the method returns after this path unless branchFlag is set, so
            // normally only one path is drawn.
            paintPath(graphics2d, createEdgePath(EditorView.getEdgeElement(view)));
            if(!NodeRealizerImpl.branchFlag)
                return;
        }
        if(view.currentElement instanceof NodeElement)
            paintPath(graphics2d, createNodePath(EditorView.getNodeElement(view)));
    }

    private PathGeometry createEdgePath(EdgeElement edgeelement)
    {
        EdgeRealizerImpl realizer = edgeelement.getRealizer();
        // The realizer is passed together with its own source and target. The context is whatever
        // applyContext last set, and null before that.
        return EditorView.getEdgePathFactory(view).createPath(edgeelement.getOwner().getShape(), realizer, realizer.getSource(), realizer.getTarget(), context);
    }

    private PathGeometry createNodePath(NodeElement nodeelement)
    {
        // Node paths use the element's layout in place of a realizer with its source and target,
        // with the same shared context.
        return EditorView.getNodePathFactory(view).createPath(nodeelement.getOwner().getShape(), nodeelement.getLayout(), context);
    }

    private void paintPath(Graphics2D graphics2d, PathGeometry pathgeometry)
    {
        boolean flag = NodeRealizerImpl.branchFlag;
        Color color = graphics2d.getColor();
        Stroke stroke = graphics2d.getStroke();
        graphics2d.setColor(EditorView.getHighlightColor());
        // A new stroke is made here whose 3 px width matches thickStroke and the 1.5 padding that
        // toRectangle adds.
        graphics2d.setStroke(new BasicStroke(3F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        Line2D.Double line = GraphicsCache.getInstance().line;
        Point points[];
        if(view.currentElement instanceof NodeElement && isNodeBoundsOutline() || view.currentElement instanceof EdgeElement && isEdgeBoundsOutline())
        {
            points = PathGeometry.getPoints(new PathGeometry(pathgeometry.getBoundingRect()));
            if(flag)
                points = PathGeometry.getPoints(pathgeometry);
        } else
        {
            points = PathGeometry.getPoints(pathgeometry);
        }
        int i = 0;
        do
        {
            if(i >= points.length)
                break;
            int k = i != 0 ? i - 1 : points.length - 1;
            line.setLine(points[i].getX(), points[i].getY(), points[k].getX(), points[k].getY());
            graphics2d.draw(line);
            i++;
        } while(!flag);
        // Restores the caller's colour and stroke after drawing.
        graphics2d.setColor(color);
        graphics2d.setStroke(stroke);
    }

    private void setContext(Object obj)
    {
        context = obj;
    }

    private void setSelectedFigure(Figure figure)
    {
        selectedFigure = figure;
    }

    // union of all figure bounds, padded by the thick stroke width
    private void computeBounds()
    {
        boolean flag = NodeRealizerImpl.branchFlag;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // If the figure list is absent or empty, bounds stays null.
        if(EditorView.getFigures(view) == null || EditorView.getFigures(view).isEmpty())
        {
            bounds = null;
            if(!flag)
                return;
        }
        for(ElementIterator elementiterator = EditorView.getFigures(view).iterator(); elementiterator.hasNext();)
        {
            Rect rect = ((Figure)elementiterator.next()).getBoundingRect();
            minX = Math.min(minX, rect.getX());
            minY = Math.min(minY, rect.getY());
            maxX = Math.max(maxX, rect.getX() + rect.getWidth());
            maxY = Math.max(maxY, rect.getY() + rect.getHeight());
            elementiterator.advance();
            // With branchFlag set, the method returns after the first figure and never assigns
            // bounds.
            if(flag)
                return;
            if(!flag)
                continue;
        }

        // Each side is padded by the thick stroke width of 3. For example, figures spanning x 10
        // to 20 give x = 7 and width = ceil(10 + 6) = 16.
        double margin = thickStroke.getLineWidth();
        bounds = new Rectangle((int)Math.floor(minX - margin), (int)Math.floor(minY - margin), (int)Math.ceil((maxX - minX) + 2* margin), (int)Math.ceil((maxY - minY) + 2* margin));
    }

    public boolean isElementMode()
    {
        return elementMode;
    }

    public void setElementMode(boolean flag)
    {
        elementMode = flag;
    }

    public boolean isNodeBoundsOutline()
    {
        return nodeBoundsOutline;
    }

    public void setNodeBoundsOutline(boolean flag)
    {
        nodeBoundsOutline = flag;
    }

    public boolean isEdgeBoundsOutline()
    {
        return edgeBoundsOutline;
    }

    public void setEdgeBoundsOutline(boolean flag)
    {
        edgeBoundsOutline = flag;
    }

    /**
     * Package-level constructor. It ignores the Accessor argument and passes only the view to the
     * private constructor.
     */
    SelectionPainter(EditorView editorview, Accessor accessor)
    {
        this(editorview);
    }

    /**
     * These static helpers let other classes in the package set the private context and selected
     * figure. Neither call recomputes bounds or triggers painting.
     */
    static void applyContext(SelectionPainter selectionpainter, Object obj)
    {
        selectionpainter.setContext(obj);
    }

    static void applySelectedFigure(SelectionPainter selectionpainter, Figure figure)
    {
        selectionpainter.setSelectedFigure(figure);
    }
}
