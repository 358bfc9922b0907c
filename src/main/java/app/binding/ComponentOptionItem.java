package app.binding;

import javax.swing.JComponent;

/**
 * an option whose value is an application component
 */
public class ComponentOptionItem
    extends OptionItem {

  JComponent component;

  public ComponentOptionItem(String name, JComponent component) {
    super(name);
    this.component = component;
  }

  /**
   * returns the type name
   *
   * @return String
   */
  public String typeName() {
    return "Component";
  }

  /**
   * returns the component
   *
   * @return Object
   */
  public Object getValue() {
    // The value is always the component given to the constructor.
    return component;
  }

  /**
   * does nothing, the value is the component
   *
   * @param obj Object
   */
  public void setValue(Object obj) {
    // Intentionally ignored, so no edit can replace the component, even though isEditable reports
    // true.
    ;
  }

  public boolean isEditable() {
    return true;
  }

  /**
   * does nothing
   */
  public void refresh() {
    ;
  }

  public JComponent getComponent() {
    return component;
  }
}
