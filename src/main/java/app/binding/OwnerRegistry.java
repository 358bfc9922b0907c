package app.binding;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Implements AttributeStore and PropertyNotifier by delegating to an observable bean.
 * <p/>
 * Also keeps track of the option items linked to this object.
 */
public class OwnerRegistry implements AttributeStore, PropertyNotifier {

   /**
    * Attribute key for the group title.
    */
   public static final String TITLE = "OptionGroup.title";

   public OwnerRegistry() {
   }


   /**
    * Associates the specified option item with this object.
    * The item is returned.
    */
   public OptionItem addOwner(OptionItem owner) {
      // The set is made on first use; null means no owner yet.
      if (owners == null) {
         owners = new HashSet();
      }
      owners.add(owner);

      // add this object to the owner attribute
      Object attribute = owner.getAttribute(OptionItem.GROUPS);
      // An existing GROUPS collection on the item is updated in place. In alternateMode it is then
      // replaced by a new set holding only this registry.
      if (attribute instanceof Collection) {
         ((Collection) attribute).add(this);
         if (!OptionItem.alternateMode) {
            return owner;
         }
      }
      // Items without a GROUPS collection get a new set containing only this registry.
      Collection items = new HashSet();
      items.add(this);
      owner.setAttribute(OptionItem.GROUPS, items);
      return owner;
   }


   /**
    * Removes the link between this object and the specified option item, if any.
    */
   public void removeOwner(OptionItem owner) {
      // A null owner, or a registry that never had owners, is a no-op.
      if (owner != null && owners != null) {
         owners.remove(owner);

         // remove this object from the owner attribute
         Object attribute = owner.getAttribute(OptionItem.GROUPS);
         if (attribute instanceof Collection) {
            Collection items = (Collection) attribute;
            items.remove(this);
            // GROUPS is removed once its last registry leaves, so no empty collection stays on the
            // item.
            if (items.isEmpty()) {
               owner.removeAttribute(OptionItem.GROUPS);
            }
         }
      }
   }


   /**
    * Returns true if the specified option item is linked to this object.
    */
   public boolean hasOwner(OptionItem owner) {
      return owners != null && owners.contains(owner);
   }


   /**
    * Iterates over the owners of this object.
    */
   public Iterator ownerIterator() {
      if (owners == null) {
         // Without owners an empty iterator is returned.
         return Collections.EMPTY_LIST.iterator();
      }
      return Collections.unmodifiableCollection(owners).iterator();
   }
   // AttributeStore interface

   /**
    * @see #setAttribute(String, Object)
    */
   public Object getAttribute(String key) {
      // Attributes and listeners are all kept by an ObservableBean built with this registry.
      return support.getAttribute(key);
   }


   /**
    * @see #setAttribute(String, Object)
    */
   public void removeAttribute(String key) {
      support.removeAttribute(key);
   }


   /**
    * Sets the specified attribute.
    */
   public void setAttribute(String key, Object value) {
      support.setAttribute(key, value);
   }
   // PropertyNotifier interface

   /**
    * Adds the specified listener.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      support.addPropertyChangeListener(listener);
   }


   /**
    * Removes the specified listener.
    */
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      support.removePropertyChangeListener(listener);
   }


   /**
    * Removes the specified listener.
    */
   public void removePropertyChangeListener(String name,
                                            PropertyChangeListener listener) {
      support.removePropertyChangeListener(name, listener);
   }


   /**
    * Adds the specified listener.
    */
   public void addPropertyChangeListener(String name,
                                         PropertyChangeListener listener) {
      support.addPropertyChangeListener(name, listener);
   }

   /**
    * Stays null until the first addOwner. Being a HashSet, it keeps each owner once in no fixed
    * order.
    */
   private Collection owners = null;


   private final ObservableBean support = new ObservableBean(this);

}
