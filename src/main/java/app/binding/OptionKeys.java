package app.binding;

/**
 * Attribute keys shared by all items.
 */
final class OptionKeys {

  /**
   * Attribute key for the TableCellEditor that edits the item's value.
   */
  static final String EDITOR = "OptionItem.editor";

  /**
   * Attribute key for the renderer that shows the item's value.
   */
  static final String RENDERER = "OptionItem.renderer";

  private OptionKeys() {
  }
}
