package app.layout;

import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Packs a node's children into a block: below the node when horizontal (the default), beside it
 * when vertical. The block is laid out in the frame the presets name and mapped into the graph
 * about the node's box, so a mirror puts it on the other side of the node.
 */
public class TreeLayouter extends ArrangementLayout {

  private final Transform frame;

  public TreeLayouter() {
    this(Transform.DEFAULT);
  }

  public TreeLayouter(final Transform frame) {
    this.frame = frame;
    setOrientation(Orientation.HORIZONTAL);
  }

  public void setOrientation(final Orientation orientation) {
    setFlipped(orientation == Orientation.HORIZONTAL);
  }

  /** The frame the block is laid out in. */
  Transform frame() {
    return frame;
  }

  /** Sees the child shapes in the frame, packs them, and maps the result back to the graph. */
  protected KeySource layout(final Node2 node, final byte side) {
    final Transform inverse = frame().inverse();
    for (Edge e = node.getFirstEdge(); e != null; e = e.next()) {
      getNodeInfo(e.target()).transform(inverse);
    }
    final KeySource shape = super.layout(node, side);
    shape.transform(frame());
    return shape;
  }
}
