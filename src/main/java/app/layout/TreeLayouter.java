package app.layout;

/**
 * Packs a node's children into a block: below the node when horizontal (the default), beside it
 * when vertical. The frame is the one the presets name; the block is laid out in the graph's own
 * frame.
 */
public class TreeLayouter extends ArrangementLayout {

  public TreeLayouter() {
    setOrientation(Orientation.HORIZONTAL);
  }

  public TreeLayouter(final Transform frame) {
    this();
  }

  public void setOrientation(final Orientation orientation) {
    setFlipped(orientation == Orientation.HORIZONTAL);
  }
}
