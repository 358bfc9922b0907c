package app.layout;

/**
 * A block of children of a set depth: depth 1 puts all children in one row below the node (one
 * column beside it when vertical); a larger depth asks for a block whose width is 1/depth of its
 * depth. The orientation is set first, since the depth is measured along it. A row is laid out
 * in the first frame, a column in the second.
 */
public class Sizing extends TreeLayouter {

  private final Transform second;

  public Sizing() {
    this(Transform.DEFAULT, Transform.DEFAULT);
  }

  public Sizing(final Transform first, final Transform second) {
    super(first);
    this.second = second;
  }

  public void setDepth(final int depth) {
    final double ratio = depth <= 1 ? Double.MAX_VALUE : 1d / depth;
    setScale(isFlipped() ? ratio : 1d / ratio);
  }

  Transform frame() {
    return isFlipped() ? super.frame() : second;
  }
}
