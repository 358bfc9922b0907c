/*
 * Keeps a combo box and an item's value in step. The constructor fills the box from the item's
 * values attribute and selects the current value. Each user selection then goes through setValue,
 * which offers the change for veto before firing it. The state field is only read or written here
 * through getState and setState.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Editor of a choice: a combo box of the item's values, shown translated. Its context menu clears
 * the choice.
 */
class ChoiceEditor extends OptionEditor implements ObjectArrayAccessor {

  private final JComboBox combo = new JComboBox();

  private int state;

  ChoiceEditor(OptionItem item, MessageSource source) {
    super(item);
    Object[] values = (Object[]) item.getAttribute(BindingNames.ARRAY_VALUE);
    // A missing values attribute gives an empty box rather than failing.
    combo.setModel(new DefaultComboBoxModel(values != null ? values : new Object[0]));
    combo.setSelectedItem(item.getValue());
    combo.setRenderer(new ValueRenderer(item, source));
    combo.addPopupMenuListener(new PopupListener(this));
    JPopupMenu menu = new JPopupMenu();
    menu.add(new ResetAction(this,
        source == null ? "RESET_ACTION" : source.translate("RESET_ACTION")));
    combo.setComponentPopupMenu(menu);
    // Added after the model and first selection are set up, so that setup does not reach setValue.
    combo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setValue(combo.getSelectedItem());
      }
    });
  }

  static int getState(ChoiceEditor editor) {
    return editor.state;
  }

  static void setState(ChoiceEditor editor, int state) {
    editor.state = state;
  }

  void hidePopup() {
    combo.hidePopup();
  }

  /**
   * Selects the value; a vetoed change selects the old value again.
   */
  public void setValue(Object value) {
    Object oldValue = getValue();
    // When a veto makes the box reselect the old value, the listener calls back here with no
    // change, and this return stops the loop.
    if (!OptionValues.changed(oldValue, value)) {
      return;
    }
    try {
      fireVetoableChange(VALUE_PROPERTY, oldValue, value);
    }
    catch (PropertyVetoException ex) {
      combo.setSelectedItem(oldValue);
      return;
    }
    fireValueChanged(oldValue, value);
    combo.setSelectedItem(value);
  }

  public Object[] getValues() {
    // Copies the entries out of the model in display order.
    Object[] values = new Object[combo.getItemCount()];
    for (int i = 0; i < values.length; i++) {
      values[i] = combo.getItemAt(i);
    }
    return values;
  }

  public void setValues(Object[] values) {
    // The new model selects its first entry if it has any.
    combo.setModel(new DefaultComboBoxModel(values));
  }

  public boolean isEditorEnabled() {
    return combo.isEnabled();
  }

  public void setEditorEnabled(boolean enabled) {
    boolean oldVal = combo.isEnabled();
    if (oldVal != enabled) {
      combo.setEnabled(enabled);
      fireEnabledChanged(oldVal, enabled);
    }
  }

  public boolean isEmpty() {
    // Null stands for the empty choice.
    return getValue() == null;
  }

  public void setEmpty(boolean empty) {
    // Only the move to empty is acted on; setEmpty(false) does nothing here.
    if (empty && !isEmpty()) {
      setValue(null);
      fireEmptyChanged(false, true);
    }
  }

  public JComponent getComponent() {
    return combo;
  }
}
