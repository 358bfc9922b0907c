package app.binding;

/**
 * An operation on the item editors of an editor tree.
 */
abstract class OptionVisitor {

  OptionVisitor() {
  }

  abstract void apply(ItemEditor editor);

  /**
   * Applies this visitor to the editor and to every editor nested in it, depth first.
   */
  void visit(Editor editor) {
    if (editor instanceof ItemEditor) {
      apply((ItemEditor) editor);
    }
    if (editor instanceof ItemList) {
      ItemList list = (ItemList) editor;
      for (int i = 0; i < list.size(); i++) {
        visit(list.get(i));
      }
    }
  }
}
