/*
 * Forwards the property and vetoable change events it receives as a listener on another bean to
 * its own listeners, using the firing methods inherited from ObservableBean.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

class ChangeEventRelay extends ObservableBean implements PropertyChangeListener,
        VetoableChangeListener {

    public ChangeEventRelay(Object src) {
        super(src);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        this.firePropertyChange(evt);
    }

    public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException {
        this.dispatchVetoableChange(evt, false);
    }
}
