package app.binding;

/**
 * Names shared by items and their editors.
 */
final class BindingNames {

  /**
   * Attribute of a choice item holding the array of its possible values; a new array is reported
   * under this property name.
   */
  static final String ARRAY_VALUE = "ChoiceItem.values";

  private BindingNames() {
  }
}
