/*
 * Shows a component as a snapshot drawable on a layer graph. refresh adds one drawable that covers
 * the component plus a 10-pixel margin and sizes the composite container to match, and setZoom
 * scales what the snapshot paints. dispose removes the drawable, empties the container bounds and
 * notifies the lifecycle listener.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class OverlayTest {

    @Test
    public void snapshotIsShownZoomedAndRemovedOnDispose() {
        ViewComponent component = new ViewComponent() {
            protected void paintComponent(Graphics g) {
                g.setColor(Color.RED);
                g.fillRect(0, 0, 100, 40);
            }
        };
        // Bounds (0,0,100,40) grown by 10 on each side give the expected (-10,-10,120,60).
        component.setBounds(0, 0, 100, 40);
        RealizerGraph layer = new RealizerGraph();
        CompositeDrawableDelegate container = new CompositeDrawableDelegate();
        StringBuilder heard = new StringBuilder();
        LifecycleListener parent = new LifecycleListener() {
            public void onBegin() {
                heard.append("begin ");
            }

            public void onEnd() {
                heard.append("end");
            }
        };
        Overlay overlay = new Overlay(component, layer, true, parent, 300, container, new RenderOptions(false));
        overlay.refresh();
        assertEquals(1, layer.getDrawables().size());
        DrawableImpl snapshot = (DrawableImpl) layer.getDrawables().get(0);
        assertEquals(new Rectangle(-10, -10, 120, 60), snapshot.getBounds());
        assertEquals(snapshot.getBounds(), container.getBounds());

        overlay.setZoom(0.5);
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Translating by the snapshot's -10 origin maps world point (0,0) to image pixel (10,10).
        g.translate(10, 10);
        snapshot.paint(g);
        // Pixel (60,30) is world (50,20), the component's center, which stays red at half zoom.
        // Pixel (25,30) is world (15,20), which was red unzoomed but is now empty, so the
        // half-size image is not pinned to the left edge.
        assertEquals(Color.RED.getRGB(), image.getRGB(60, 30));
        assertEquals(0, image.getRGB(25, 30));

        overlay.dispose();
        assertTrue(layer.getDrawables().isEmpty());
        assertEquals(new Rectangle(), container.getBounds());
        // onBegin and onEnd have each run once, in that order, by the time dispose returns.
        assertEquals("begin end", heard.toString());
    }
}
