package app.binding;

/**
 * an item with a boolean value.
 */
public class BoolOptionItem
    extends TypedOptionItem {
  public BoolOptionItem(String name, Boolean value) {
    super(name, value);
    // The value class is primitive boolean, not Boolean.
    this.setValueClass(boolean.class);
  }

  public BoolOptionItem(String name, boolean b) {
    // Maps the primitive to the canonical Boolean instances.
    this(name, b ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * returns the type name
   *
   * @return String
   */
  public String typeName() {
    return "Bool";
  }

  /**
   * sets the value converted to a boolean
   *
   * @param obj Object
   */
  public void setValue(Object obj) {
    super.setValue(OptionValues.toBoolean(obj));
  }

  public String asString() {
    // Assumes the value is a non-null Boolean; anything else throws here.
    return ( (Boolean) this.value).booleanValue() ? "true" : "false";
  }

  public void setFromString(String stringValue) {
    this.setValue(OptionValues.toBoolean(stringValue));
  }

}
