package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enables an item editor while a condition on the editor tree holds, or while it fails if negate is
 * set. The condition is checked again on every change it listens to.
 */
class BatchEntry implements PropertyChangeListener {

  private final Editor target;
  private final ItemEditor item;
  private final FilterSource condition;
  private final boolean negate;

  BatchEntry(Editor target, ItemEditor item, FilterSource condition, boolean negate) {
    this.target = target;
    this.item = item;
    this.condition = condition;
    this.negate = negate;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    apply(target, item);
  }

  void apply(Editor target, ItemEditor item) {
    item.setEditorEnabled(condition.accepts(target) != negate);
  }
}
