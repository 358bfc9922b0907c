package app.binding;

/**
 * A test of an item editor within its editor tree.
 */
interface ItemCheck {

  boolean test(Editor topNode, ItemEditor editor);
}
