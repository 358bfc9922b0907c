package app.binding;

import java.beans.PropertyChangeListener;

/**
 * An object that reports bound property changes to registered listeners.
 */
public interface PropertyNotifier {

  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);

  void addPropertyChangeListener(String name, PropertyChangeListener listener);

  void removePropertyChangeListener(String name, PropertyChangeListener listener);
}
