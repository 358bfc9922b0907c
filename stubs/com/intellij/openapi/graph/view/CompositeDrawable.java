package com.intellij.openapi.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Stands in for the host IDE graph facade's drawable made of other drawables.
 */
public interface CompositeDrawable extends Drawable {

    void addDrawable(Drawable drawable);

    boolean removeDrawable(Drawable drawable);

    Rectangle getBounds();

    void paint(Graphics2D g);
}
