package app.binding;

import java.beans.VetoableChangeListener;

/**
 * An object whose property changes may be vetoed by registered listeners.
 */
interface Vetoable {

  void addVetoableChangeListener(VetoableChangeListener listener);

  void removeVetoableChangeListener(VetoableChangeListener listener);

  void addVetoableChangeListener(String name, VetoableChangeListener listener);

  void removeVetoableChangeListener(String name, VetoableChangeListener listener);
}
