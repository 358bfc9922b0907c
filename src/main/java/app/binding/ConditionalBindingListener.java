/*
 * Reapplies a descriptor binding to an editor only when a filter condition turns from false to
 * true on a property change. The editor is held weakly; once it has been collected, the next event
 * removes this listener from a PropertyNotifier source.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class ConditionalBindingListener implements PropertyChangeListener {

  private final WeakReference modelRef;
  private final FilterSource condition;
  private boolean lastResult;
  private final Map parameters;
  private final Binder binder;
  private Descriptor descriptor;

  public ConditionalBindingListener(
          Descriptor descr, Editor bound, FilterSource condition, Binder binder, Map parameters
  ) {
    this.descriptor = descr;
    this.parameters = parameters;
    this.modelRef = new WeakReference(bound);
    this.condition = condition;
    this.binder = binder;
    // Seeding with the current result means a condition that is already true at construction does
    // not apply until it turns false and then true again.
    this.lastResult = condition.accepts(bound);
  }

  public void propertyChange(PropertyChangeEvent pce) {
    Editor bound = (Editor) modelRef.get();
    if (bound != null) {
      refresh(bound);
      if (!OptionItem.flag) return;
    }
    Object source = pce.getSource();
    if (source instanceof PropertyNotifier) {
      ((PropertyNotifier) source).removePropertyChangeListener(this);
    }
  }

  public void refresh(Editor bound) {
    boolean current = condition.accepts(bound);
    // A change to false only records the new state; nothing is undone.
    if (current != lastResult) {
      if (current) binder.apply(descriptor, bound, parameters);
      lastResult = current;
    }
  }
}
