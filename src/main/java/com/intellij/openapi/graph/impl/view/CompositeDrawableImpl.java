/*
 * Adapts a CompositeDrawableDelegate to the CompositeDrawable facade. Drawables passed in are
 * unwrapped to DrawableImpl before being added or removed, while bounds and painting go straight
 * to the delegate.
 */
package com.intellij.openapi.graph.impl.view;

import app.table.CompositeDrawableDelegate;
import app.table.DrawableImpl;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.CompositeDrawable;
import com.intellij.openapi.graph.view.Drawable;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CompositeDrawableImpl extends GraphBase implements CompositeDrawable
{
  private final CompositeDrawableDelegate delegate;

  public CompositeDrawableImpl(CompositeDrawableDelegate delegee)
  {
    super(delegee);
    delegate = delegee;
  }

  public void addDrawable(Drawable _drawable)
  {
    delegate.addDrawable((DrawableImpl)GraphBase.unwrap(_drawable,DrawableImpl.class));
  }

  /**
   * Returns the delegate's removal result as is, with no extra check here.
   */
  public boolean removeDrawable(Drawable _drawable)
  {
    return delegate.removeDrawable((DrawableImpl)GraphBase.unwrap(_drawable,DrawableImpl.class));
  }

  public Rectangle getBounds()
  {
    return delegate.getBounds();
  }

  public void paint(Graphics2D _graphics2D)
  {
    delegate.paint(_graphics2D);
  }
}
