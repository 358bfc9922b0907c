package app.binding;

/**
 * A renderer or editor that paints according to the state of an item editor.
 */
interface ValueEditor {

  void setState(ItemEditor state);

  ItemEditor getState();
}
