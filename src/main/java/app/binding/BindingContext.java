package app.binding;

/**
 * Ties the editor of a choice item to the item: when the item gets a new array of values, an
 * editor that shows such an array takes it and keeps its current value.
 */
class BindingContext {

  /**
   * The choice item; it reports a new array of values as BindingNames.ARRAY_VALUE.
   */
  final PropertyNotifier notifier;

  private final ItemEditor editor;

  BindingContext(OptionItem item, ItemEditor editor) {
    this.notifier = item;
    this.editor = editor;
    new ArrayWriteListener(this);
  }

  /**
   * whether the editor shows an array of values
   */
  boolean isArray() {
    return editor instanceof ObjectArrayAccessor;
  }

  ItemEditor getEditor() {
    return editor;
  }

  void setValues(Object[] values) {
    ((ObjectArrayAccessor) editor).setValues(values);
  }

  void setValue(Object value) {
    editor.setValue(value);
  }
}
