package app.layout;

/**
 * The direction in which a placer lines up a node's children: in a row below the node, or in a
 * column beside it.
 */
public enum Orientation {
  HORIZONTAL,
  VERTICAL
}
