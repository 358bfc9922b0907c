package app.binding;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JComponent;

/**
 * Base of the editors of one option item. Changes of the value, the enabled state and the empty
 * state are reported as property changes; a value change is first offered to the veto listeners.
 */
public abstract class OptionEditor implements ItemEditor, PropertyNotifier, Vetoable {

  /**
   * Property name of value changes.
   */
  public static final String VALUE_PROPERTY = "value";

  static final String ENABLED_PROPERTY = "enabled";

  static final String EMPTY_PROPERTY = "empty";

  /**
   * Item attribute: whether the editor follows the settings passed on to all editors. Unset means
   * it does.
   */
  static final String AUTO_ADOPT = "ItemEditor.autoAdopt";

  /**
   * Item attribute: whether the text is selected when the editor gains the focus.
   */
  static final String SELECT_TEXT = "ItemEditor.selectTextOnFocusGained";

  /**
   * The edited item.
   */
  protected OptionItem item;

  private final ObservableBean support = new ObservableBean(this);

  private Object value;

  OptionEditor(OptionItem item) {
    this.item = item;
    this.value = item.getValue();
  }

  public OptionItem getItem() {
    return item;
  }

  /**
   * returns the value last reported by fireValueChanged, at first the item's value
   */
  public Object getValue() {
    return value;
  }

  public abstract void setValue(Object value);

  public abstract boolean isEditorEnabled();

  public abstract void setEditorEnabled(boolean enabled);

  public abstract boolean isEmpty();

  public abstract void setEmpty(boolean empty);

  public abstract JComponent getComponent();

  public boolean isAutoAdopt() {
    return !Boolean.FALSE.equals(item.getAttribute(AUTO_ADOPT));
  }

  /**
   * Shows the editor's text in bold while enabled, plain otherwise.
   */
  public void setFontEnabled(boolean enabled) {
    JComponent c = getComponent();
    Font font = c.getFont();
    if (font != null) {
      c.setFont(font.deriveFont(enabled ? Font.BOLD : Font.PLAIN));
    }
  }

  public boolean isSelectTextOnFocusGained() {
    return Boolean.TRUE.equals(item.getAttribute(SELECT_TEXT));
  }

  public void setSelectTextOnFocusGained(boolean select) {
    item.setAttribute(SELECT_TEXT, Boolean.valueOf(select));
  }

  void fireEnabledChanged(boolean oldValue, boolean newValue) {
    support.firePropertyChange(ENABLED_PROPERTY, Boolean.valueOf(oldValue),
        Boolean.valueOf(newValue));
  }

  void fireEmptyChanged(boolean oldValue, boolean newValue) {
    support.firePropertyChange(EMPTY_PROPERTY, Boolean.valueOf(oldValue),
        Boolean.valueOf(newValue));
  }

  /**
   * Records the new value and reports it as VALUE_PROPERTY.
   */
  void fireValueChanged(Object oldValue, Object newValue) {
    value = newValue;
    support.firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
  }

  void fireVetoableChange(String name, Object oldValue, Object newValue)
      throws PropertyVetoException {
    support.fireVetoableChange(new PropertyChangeEvent(this, name, oldValue, newValue));
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    support.addPropertyChangeListener(name, listener);
  }

  public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    support.removePropertyChangeListener(name, listener);
  }

  public void addVetoableChangeListener(VetoableChangeListener listener) {
    support.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener) {
    support.removeVetoableChangeListener(listener);
  }

  public void addVetoableChangeListener(String name, VetoableChangeListener listener) {
    support.addVetoableChangeListener(name, listener);
  }

  public void removeVetoableChangeListener(String name, VetoableChangeListener listener) {
    support.removeVetoableChangeListener(name, listener);
  }
}
