package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Places a parent's span over the spans of its children.
 */
public abstract class Alignment {

  /** Centres the parent over its children. */
  public static final Alignment DEFAULT = new CenterAlignment();

  /** Puts the parent left of its children. */
  public static final Alignment COMPACT = new LeftAlignment();

  /** Centres the parent over the range of its children's nodes. */
  public static final Alignment MEDIAN = new MedianAlignment();

  public void align(final Span root, final List childSpans, final double gap) {
    align(root, childSpans, boundsOf(childSpans), gap);
  }

  protected abstract void align(Span root, List childSpans, Rectangle2D posRect, double gap);

  /** The union of the spans' bounds. */
  protected Rectangle2D boundsOf(final List spans) {
    Rectangle2D.Double union = null;
    for (int i = 0; i < spans.size(); i++) {
      final Bounds b = ((Span) spans.get(i)).getBounds();
      final Rectangle2D.Double r =
          new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight());
      if (union == null) {
        union = r;
      } else {
        union.add(r);
      }
    }
    return union;
  }
}
