/*
 * Tests the grouping and change-notification helpers. OwnerRegistry keeps each item's GROUPS
 * attribute in step with its owner set, setAttribute fires property changes only on real changes,
 * and ObservableBean reverts a vetoed change to every vetoable listener before rethrowing the
 * veto.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class OwnerRegistryTest {

  @Test
  public void ownersKeepGroupsAttributeInStep() {
    OwnerRegistry r = new OwnerRegistry();
    OptionItem item = new BoolOptionItem("b", true);
    r.addOwner(item);
    assertTrue(r.hasOwner(item));
    // Adding an owner also puts the registry into the item's GROUPS collection. Removing the only
    // registry sets that attribute back to null rather than leaving an empty collection.
    assertTrue(((Collection) item.getAttribute(OptionItem.GROUPS)).contains(r));
    assertTrue(r.ownerIterator().hasNext());
    r.removeOwner(item);
    assertFalse(r.hasOwner(item));
    assertNull(item.getAttribute(OptionItem.GROUPS));
  }

  @Test
  public void setAttributeStoresAndFiresOnlyOnChange() {
    OwnerRegistry r = new OwnerRegistry();
    final List events = new ArrayList();
    r.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        events.add(evt);
      }
    });
    r.setAttribute(OwnerRegistry.TITLE, "Rotate");
    assertEquals("Rotate", r.getAttribute(OwnerRegistry.TITLE));
    assertEquals(1, events.size());
    PropertyChangeEvent e = (PropertyChangeEvent) events.get(0);
    assertEquals("OptionGroup.title", e.getPropertyName());
    assertNull(e.getOldValue());
    assertEquals("Rotate", e.getNewValue());
    // Setting the same value again fires nothing, while a change to null counts as a change and
    // fires a second event.
    r.setAttribute(OwnerRegistry.TITLE, "Rotate");
    assertEquals(1, events.size());
    r.setAttribute(OwnerRegistry.TITLE, null);
    assertNull(r.getAttribute(OwnerRegistry.TITLE));
    assertEquals(2, events.size());
  }

  @Test
  public void vetoIsRevertedToEveryListenerAndRethrown() {
    ObservableBean bean = new ObservableBean(this);
    final List seen = new ArrayList();
    bean.addVetoableChangeListener(new VetoableChangeListener() {
      public void vetoableChange(PropertyChangeEvent evt) {
        seen.add("L1 " + evt.getOldValue() + ">" + evt.getNewValue());
      }
    });
    // L2 listens only to property "a" and vetoes any change whose new value is 2.
    bean.addVetoableChangeListener("a", new VetoableChangeListener() {
      public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        seen.add("L2 " + evt.getOldValue() + ">" + evt.getNewValue());
        if (Integer.valueOf(2).equals(evt.getNewValue())) {
          throw new PropertyVetoException("no", evt);
        }
      }
    });
    try {
      bean.fireVetoableChange("a", Integer.valueOf(1), Integer.valueOf(2));
      fail();
    } catch (PropertyVetoException expected) {
    }
    // Both listeners first see 1>2. After L2 vetoes, both are told of the revert 2>1, in the same
    // order, and only then does the veto propagate to the caller.
    assertEquals("[L1 1>2, L2 1>2, L1 2>1, L2 2>1]", seen.toString());
  }
}
