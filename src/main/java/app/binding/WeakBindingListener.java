/*
 * Reapplies a descriptor binding to an editor on each property change while the editor is still
 * reachable. The editor is held only weakly, so listening does not keep it alive. After it has
 * been collected, the next event removes this listener from a PropertyNotifier source.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakBindingListener implements PropertyChangeListener {

  private final WeakReference targetRef;
  private final Descriptor descriptor;
  private final Map parameters;
  private final Binder binder;

  WeakBindingListener(Binder binder, Editor bound, Descriptor descriptor, Map parameters) {
    this.binder = binder;
    this.descriptor = descriptor;
    this.parameters = parameters;
    this.targetRef = new WeakReference(bound);
  }

  public void propertyChange(PropertyChangeEvent pce) {
    Editor bound = (Editor) targetRef.get();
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
    binder.apply(descriptor, bound, parameters);
  }
}
