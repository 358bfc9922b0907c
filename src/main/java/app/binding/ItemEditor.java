package app.binding;

/**
 * An editor for the value of one option item.
 */
interface ItemEditor extends Editor {

  /**
   * returns the edited item
   */
  OptionItem getItem();

  Object getValue();

  void setValue(Object value);

  boolean isEditorEnabled();

  void setEditorEnabled(boolean enabled);

  boolean isEmpty();

  /**
   * whether the editor follows the settings passed on to all editors
   */
  boolean isAutoAdopt();

  void setFontEnabled(boolean enabled);

  boolean isSelectTextOnFocusGained();

  void setSelectTextOnFocusGained(boolean select);
}
