package app.binding;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

/**
 * A named option with a value and a store of attributes. Attribute changes are reported to the
 * item's property change listeners.
 */
public abstract class OptionItem implements AttributeStore, PropertyNotifier {

  /**
   * Attribute key for the Collection of OwnerRegistry groups the item belongs to.
   */
  public static final String GROUPS = "OptionItem.groups";

  static boolean flag = false;

  static boolean alternateMode = false;

  /**
   * The neutral colour used where the look and feel gives none.
   */
  static Color fallbackColor = Color.gray;

  private final String name;

  /**
   * Keeps the attributes and the listeners; the item is the source of its events.
   */
  final ObservableBean support = new ObservableBean(this);

  public OptionItem(String name) {
    this.name = name;
  }

  /**
   * returns the name, which is also the key of the item
   */
  public String getName() {
    return name;
  }

  public abstract Object getValue();

  public abstract void setValue(Object value);

  /**
   * returns true if the item holds no value
   */
  public boolean isValueUndefined() {
    return getValue() == null;
  }

  /**
   * An item is enabled unless one of its groups has been disabled by an OptionGrouper.
   */
  public boolean isEnabled() {
    Object groups = getAttribute(GROUPS);
    if (groups instanceof Collection) {
      for (Iterator it = ((Collection) groups).iterator(); it.hasNext();) {
        AttributeStore group = (AttributeStore) it.next();
        if (Boolean.FALSE.equals(group.getAttribute(OptionGrouper.ENABLED))) {
          return false;
        }
      }
    }
    return true;
  }

  public Object getAttribute(String key) {
    return support.getAttribute(key);
  }

  public void setAttribute(String key, Object value) {
    support.setAttribute(key, value);
  }

  public void removeAttribute(String key) {
    support.removeAttribute(key);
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
}
