package app.binding;

import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Editor of a boolean value: a check box. A click is offered to the veto listeners and reported as
 * a value change; a vetoed click is undone.
 */
class ToggleSwitch extends OptionEditor {

  private final JCheckBox checkBox = new JCheckBox();

  private boolean empty;

  ToggleSwitch(OptionItem item) {
    super(item);
    checkBox.setSelected(Boolean.TRUE.equals(item.getValue()));
    empty = item.getValue() == null;
    checkBox.addActionListener(new ToggleSwitchListener(this));
  }

  static JCheckBox checkBox(ToggleSwitch toggle) {
    return toggle.checkBox;
  }

  /**
   * Sets the empty state, reporting a change.
   */
  void update(boolean empty) {
    if (this.empty != empty) {
      this.empty = empty;
      fireEmptyChanged(!empty, empty);
    }
  }

  /**
   * Reports a change of the check box; a veto sets the check box back to the old value.
   */
  void fireChange(Object oldValue, Object newValue) {
    try {
      fireVetoableChange(VALUE_PROPERTY, oldValue, newValue);
    }
    catch (PropertyVetoException ex) {
      checkBox.setSelected(Boolean.TRUE.equals(oldValue));
      return;
    }
    fireValueChanged(oldValue, newValue);
  }

  public void setValue(Object value) {
    Boolean newValue = OptionValues.toBoolean(value);
    Boolean oldValue = Boolean.valueOf(checkBox.isSelected());
    checkBox.setSelected(newValue.booleanValue());
    update(false);
    if (!newValue.equals(getValue())) {
      fireChange(oldValue, newValue);
    }
  }

  public boolean isEditorEnabled() {
    return checkBox.isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldVal = checkBox.isEnabled();
    if (oldVal != enabled) {
      checkBox.setEnabled(enabled);
      fireEnabledChanged(oldVal, enabled);
    }
  }

  public boolean isEmpty() {
    return empty;
  }

  public void setEmpty(boolean empty) {
    update(empty);
  }

  public JComponent getComponent() {
    return checkBox;
  }
}
