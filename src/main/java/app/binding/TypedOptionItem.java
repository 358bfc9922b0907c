package app.binding;

/**
 * An option item that keeps its value in a field, together with the class of the values it takes.
 */
public class TypedOptionItem extends OptionItem {

  protected Object value;

  private Class valueClass;

  public TypedOptionItem(String name, Object value) {
    super(name);
    // Stored directly: subclasses may read attributes in setValue that are not set yet.
    this.value = value;
  }

  void setValueClass(Class valueClass) {
    this.valueClass = valueClass;
  }

  public Object getValue() {
    return value;
  }

  /**
   * stores the value and reports the change as the "value" property
   */
  public void setValue(Object value) {
    Object oldValue = this.value;
    this.value = value;
    support.firePropertyChange("value", oldValue, value);
  }
}
