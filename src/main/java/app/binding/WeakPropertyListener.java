/*
 * Base for listeners on one named property of a binding context's notifier, holding the context
 * weakly. The constructor registers the listener. propertyChange resolves the context and passes
 * it to handlePropertyChange. Once the context has been collected, the next event from a
 * PropertyNotifier source unregisters the listener for that property name.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

abstract class WeakPropertyListener implements PropertyChangeListener {

  private final String propertyName;
  private final WeakReference ownerRef;

  WeakPropertyListener(String propertyName, BindingContext owner) {
    this.propertyName = propertyName;
    this.ownerRef = new WeakReference(owner);
    owner.notifier.addPropertyChangeListener(propertyName, this);
  }

  public void propertyChange(PropertyChangeEvent pce) {
    BindingContext owner = (BindingContext) ownerRef.get();
    if (owner == null) {
      Object source = pce.getSource();
      if (!(source instanceof PropertyNotifier)) return;
      PropertyNotifier notifier = (PropertyNotifier) source;
      notifier.removePropertyChangeListener(propertyName, this);
      if (!OptionItem.flag) return;
    }
    handlePropertyChange(owner, pce);
  }
  
  abstract void handlePropertyChange(BindingContext owner, PropertyChangeEvent pce);
}
