package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.junit.Test;

public class BindingListenersTest {

  /** An item editor that keeps its state in fields. */
  static class Ed implements ItemEditor, PropertyNotifier {
    /**
     * Owns the property listeners; the tests read its changeSupport to count registered listeners.
     */
    final ObservableBean support = new ObservableBean(this);
    final OptionItem item;
    Object value;
    /**
     * Null means never set, so the tests can tell an untouched editor from one set to false.
     */
    Boolean enabled;
    Boolean select;
    boolean autoAdopt = true;

    Ed(OptionItem item) {
      this.item = item;
    }

    public JComponent getComponent() {
      return null;
    }

    public OptionItem getItem() {
      return item;
    }

    public Object getValue() {
      return value;
    }

    public void setValue(Object value) {
      this.value = value;
    }

    public boolean isEditorEnabled() {
      // A null flag counts as enabled; only an explicit false disables.
      return !Boolean.FALSE.equals(enabled);
    }

    public void setEditorEnabled(boolean enabled) {
      this.enabled = Boolean.valueOf(enabled);
    }

    public boolean isEmpty() {
      return value == null;
    }

    public boolean isAutoAdopt() {
      return autoAdopt;
    }

    public void setFontEnabled(boolean enabled) {
    }

    public boolean isSelectTextOnFocusGained() {
      // A null flag counts as false, matching the null the tests expect for an editor the visitor
      // skipped.
      return Boolean.TRUE.equals(select);
    }

    public void setSelectTextOnFocusGained(boolean select) {
      this.select = Boolean.valueOf(select);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
      support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      support.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
      support.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
      support.removePropertyChangeListener(name, l);
    }
  }

  /** A list of editors. */
  static class Group implements ItemList {
    final List editors;

    Group(Editor[] editors) {
      this.editors = Arrays.asList(editors);
    }

    public JComponent getComponent() {
      return null;
    }

    public int size() {
      return editors.size();
    }

    public Editor get(int index) {
      return (Editor) editors.get(index);
    }

    public Iterator iterator() {
      return editors.iterator();
    }
  }

  /** Accepts while its flag is set and names the given items as its keys. */
  static class Switch implements FilterCondition {
    /**
     * False by default, so the condition rejects until a test turns it on.
     */
    boolean on;
    final Object[] keys;

    Switch(Object[] keys) {
      this.keys = keys;
    }

    public void addAllTo(Collection selections) {
      selections.addAll(Arrays.asList(keys));
    }

    public boolean accepts(Editor value) {
      return on;
    }
  }

  static class CountingBinder implements Binder {
    int calls;

    public void apply(Descriptor descriptor, Editor editor, Map parameters) {
      calls++;
    }
  }

  /**
   * One shared change event with null old and new values; in the first test the binder's call
   * count depends only on the condition, not on this event.
   */
  private static final PropertyChangeEvent EVENT = new PropertyChangeEvent(new Object(), "value", null, null);

  @Test
  public void conditionalListenerAppliesOnlyWhenConditionTurnsTrue() {
    Switch condition = new Switch(new Object[0]);
    CountingBinder binder = new CountingBinder();
    ConditionalBindingListener l = new ConditionalBindingListener(null, new Group(new Editor[0]),
        new FilterSource(condition), binder, null);
    condition.on = true;
    // Two events while the condition stays true give one call: the binder runs on the change to
    // true, not on each event.
    l.propertyChange(EVENT);
    l.propertyChange(EVENT);
    assertEquals(1, binder.calls);
    condition.on = false;
    // Turning the condition false and then true again makes a new transition, so the count goes
    // from 1 to 2.
    l.propertyChange(EVENT);
    condition.on = true;
    l.propertyChange(EVENT);
    assertEquals(2, binder.calls);
  }

  @Test
  public void weakListenerRemovesItselfOnceModelIsCollected() throws Exception {
    CountingBinder binder = new CountingBinder();
    Ed source = new Ed(null);
    Editor model = new Group(new Editor[0]);
    WeakBindingListener l = new WeakBindingListener(binder, model, null, null);
    source.addPropertyChangeListener(l);
    source.support.firePropertyChange("value", "a", "b");
    assertEquals(1, binder.calls);
    model = null;
    // Up to 20 tries: each asks for garbage collection, waits 10 ms and fires again so the
    // listener can notice its model is gone, stopping early once no listener is left.
    for (int i = 0; i < 20 && source.support.changeSupport.getPropertyChangeListeners().length > 0; i++) {
      System.gc();
      Thread.sleep(10);
      source.support.firePropertyChange("value", "a", "b" + i);
    }
    assertEquals(0, source.support.changeSupport.getPropertyChangeListeners().length);
    // Events fired after the model was dropped never reach the binder.
    assertEquals(1, binder.calls);
  }

  @Test
  public void valueBatchLinksItemsOnceEveryKeyHasItsEditor() {
    OptionItem a = new BoolOptionItem("a", true);
    OptionItem b = new BoolOptionItem("b", true);
    OptionItem c = new BoolOptionItem("c", true);
    Switch condition = new Switch(new Object[] {a, b});
    ValueBatch batch = new ValueBatch(new FilterSource(condition), true, c);
    Ed edA = new Ed(a);
    Ed edB = new Ed(b);
    Ed edC = new Ed(c);
    // The target lists all three editors, so each key of the condition, a and b, can find its
    // editor.
    batch.setTarget(new Group(new Editor[] {edA, edB, edC}), null);
    batch.add(edA);
    batch.add(edB);
    batch.add(edC);
    batch.flush();
    assertEquals(1, edA.support.changeSupport.getPropertyChangeListeners("value").length);
    assertEquals(1, edB.support.changeSupport.getPropertyChangeListeners("value").length);
    // The condition is off, so after the flush the dependent editor c is disabled.
    assertEquals(Boolean.FALSE, edC.enabled);
    condition.on = true;
    // A value change on a, with the condition now on, enables c again.
    edA.support.firePropertyChange("value", "x", "y");
    assertEquals(Boolean.TRUE, edC.enabled);
  }

  @Test
  public void itemMatchVisitorFindsNestedEditorAndAdapterNegatesIt() {
    OptionItem y = new BoolOptionItem("y", true);
    Editor root = new Group(new Editor[] {new Ed(new BoolOptionItem("x", true)),
        new Group(new Editor[] {new Ed(y)})});
    ItemMatchVisitor visitor = new ItemMatchVisitor(y, new ItemCheck() {
      public boolean test(Editor topNode, ItemEditor editor) {
        return true;
      }
    });
    // Item y sits one group deep, so the visitor must look into nested groups to accept the root.
    assertTrue(visitor.accepts(root));
    List items = new ArrayList();
    visitor.addAllTo(items);
    assertEquals(Arrays.asList(new Object[] {y}), items);
    FilterAdapter adapter = new FilterAdapter(new FilterSource(visitor));
    // The adapter wraps the same visitor and inverts its answer for the same root.
    assertFalse(adapter.accepts(root));
  }

  @Test
  public void optionVisitorsChangeOnlyAutoAdoptEditors() {
    Ed adopting = new Ed(null);
    Ed fixed = new Ed(null);
    fixed.autoAdopt = false;
    new SelectTextVisitor(true).visit(new Group(new Editor[] {adopting, fixed}));
    assertEquals(Boolean.TRUE, adopting.select);
    // The editor with autoAdopt false is never set, so its flag stays null rather than false.
    assertNull(fixed.select);
  }

  /** A choice editor that loses its selection when it gets new values. */
  static class ChoiceEd extends Ed implements ObjectArrayAccessor {
    Object[] values;

    ChoiceEd(OptionItem item) {
      super(item);
    }

    public Object[] getValues() {
      return values;
    }

    public void setValues(Object[] values) {
      this.values = values;
      // Clearing the value here means the final check only passes if the binding puts the value
      // back after the new values arrive.
      this.value = null;
    }
  }

  @Test
  public void choiceEditorTakesNewValuesAndKeepsItsValue() {
    OptionItem choice = new Messages(null).addChoice("C", new String[] {"a", "b"}, 1);
    ChoiceEd ed = new ChoiceEd(choice);
    ed.value = "b";
    new BindingContext(choice, ed);
    // The new values still contain "b", the editor's current value.
    choice.setAttribute(BindingNames.ARRAY_VALUE, new String[] {"b", "c"});
    assertEquals(Arrays.asList(new Object[] {"b", "c"}), Arrays.asList(ed.values));
    assertEquals("b", ed.value);
  }
}
