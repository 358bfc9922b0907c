/*
 * Paints highlight outlines with SelectionPainter and reads rows of pixels back. In figure mode
 * every figure of the view is outlined thinly and the selected one thickly, and in element mode
 * the current node or edge is outlined. getBounds must cover every painted pixel, and painting
 * must restore the caller's stroke and color.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import app.figure.Figure;
import app.geometry.PathGeometry;
import app.geometry.Rect;
import app.reflect.ElementList;
import org.junit.Test;

public class SelectionPainterTest {

    /**
     * Builds a rectangular figure at (x, y) of size w by h.
     */
    private static Figure figure(double x, double y, double w, double h) {
        return new Figure(new PathGeometry(new Rect(x, y, w, h)));
    }

    /** The painted pixels of a row, as a string of '#' (highlight) and '.'. */
    private static String row(BufferedImage image, int y, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int x = from; x < to; x++) {
            sb.append(image.getRGB(x, y) == EditorView.getHighlightColor().getRGB() ? '#' : '.');
        }
        return sb.toString();
    }

    @Test
    public void figuresAreOutlinedAndTheSelectedOneThickly() {
        EditorView view = new EditorView();
        view.figures = new ElementList();
        Figure first = figure(10, 0, 20, 20), second = figure(30, 0, 20, 20);
        view.figures.add(first);
        view.figures.add(second);
        SelectionPainter painter = new SelectionPainter(view, null);
        SelectionPainter.applySelectedFigure(painter, second);
        // The figures' union (10,0)-(50,20), grown by 3 on each side, gives (7,-3,46,26), which
        // leaves room for the thick outline.
        assertEquals(new Rectangle(7, -3, 46, 26), painter.getBounds());

        BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A wide blue stroke is set beforehand so the test can see that the painter does not leave
        // its own stroke and color behind.
        Stroke stroke = new BasicStroke(7);
        g.setStroke(stroke);
        g.setColor(Color.BLUE);
        painter.paint(g);
        // Row 10 is read from x 9. The first figure's left edge is a single pixel at x 10, while
        // the selected second figure's edges at 30 and 50 are three pixels wide, x 29 to 31 and 49
        // to 51.
        assertEquals(".#..................###.................###.", row(image, 10, 9, 53));
        assertSame(stroke, g.getStroke());
        assertEquals(Color.BLUE, g.getColor());
    }

    @Test
    public void elementModeOutlinesTheCurrentNodeWithinItsBounds() {
        EditorView view = new EditorView();
        view.currentElement = new NodeElement(new ElementOwner(null), new Rect(10, 10, 20, 20));
        SelectionPainter painter = new SelectionPainter(view, null);
        painter.setElementMode(true);
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        painter.paint(image.createGraphics());
        // Row 20 is read from x 6: the node's edges at 10 and 30 are drawn three pixels wide, x 9
        // to 11 and 29 to 31.
        assertEquals("...###.................###.", row(image, 20, 6, 33));
        Rectangle bounds = painter.getBounds();
        // Scans the whole image so that any highlight pixel outside getBounds fails the test.
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                if (image.getRGB(x, y) == EditorView.getHighlightColor().getRGB() && !bounds.contains(x, y)) {
                    throw new AssertionError("painted outside " + bounds + ": " + x + "," + y);
                }
            }
        }
        // This is the node rectangle (10,10,20,20) grown by 2 on each side.
        assertEquals(new Rectangle(8, 8, 24, 24), bounds);

        NodeRealizerImpl target = new NodeRealizerImpl();
        target.setLocation(60, 0);
        view.currentElement = new EdgeElement(new ElementOwner(null), new EdgeRealizerImpl(new NodeRealizerImpl(), target));
        // Switching currentElement changes the bounds without a new painter. The result fits a
        // segment from (15,15) to (75,15) grown by 2 on each side, the same margin as in the node
        // case.
        assertEquals(new Rectangle(13, 13, 64, 4), painter.getBounds());
    }
}
