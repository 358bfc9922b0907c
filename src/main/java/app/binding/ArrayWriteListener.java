/*
 * When an array-typed binding context's array-value property changes, its value list is replaced
 * with the event's new array.
 */
package app.binding;

import java.beans.PropertyChangeEvent;

final class ArrayWriteListener extends WeakPropertyListener {

  public ArrayWriteListener(BindingContext owner) {
    super(BindingNames.ARRAY_VALUE, owner);
  }

  void handlePropertyChange(BindingContext owner, PropertyChangeEvent pce) {
    if (owner.isArray()) {
      // The editor's value is read before setValues so it can be put back once the list is
      // replaced.
      Object value = owner.getEditor().getValue();
      owner.setValues((Object[]) pce.getNewValue());
      owner.setValue(value);
    }
  }
}
