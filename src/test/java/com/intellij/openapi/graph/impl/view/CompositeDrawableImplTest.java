/*
 * Checks that CompositeDrawableImpl forwards adding, bounds, painting and removal to a
 * CompositeDrawableDelegate.
 */
package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import app.table.CompositeDrawableDelegate;
import app.table.DrawableImpl;
import com.intellij.openapi.graph.view.Drawable;
import org.junit.Test;

public class CompositeDrawableImplTest {

    /**
     * Implements both the facade and the internal drawable types and counts paint calls, so one
     * object can pass through the wrapper to the delegate.
     */
    static class Box implements Drawable, DrawableImpl {
        int painted;

        public Rectangle getBounds() {
            return new Rectangle(1, 2, 3, 4);
        }

        public void paint(Graphics2D g) {
            painted++;
        }
    }

    @Test
    public void callsReachTheDelegate() {
        CompositeDrawableDelegate delegate = new CompositeDrawableDelegate();
        CompositeDrawableImpl composite = new CompositeDrawableImpl(delegate);
        Box box = new Box();
        composite.addDrawable(box);
        // With one member, the composite's bounds are that member's bounds.
        assertEquals(new Rectangle(1, 2, 3, 4), composite.getBounds());
        composite.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        assertEquals(1, box.painted);
        assertTrue(composite.removeDrawable(box));
        // The delegate no longer holds the box, which shows that removal through the composite
        // acted on this same delegate.
        assertFalse(delegate.removeDrawable(box));
    }
}
