/*
 * Collects item editors during a batch and, on flush, links dependent editors to the controls that
 * make up a filter condition. add puts an editor in pending when its item is one of the source's
 * keys, and in items when the registry knows its owner. flush links only when the pending count
 * equals the key count. It then registers a BatchEntry per item as a value listener on each
 * pending control, and applies it to the target given by setTarget.
 */
package app.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ValueBatch implements BatchTarget {

  private List pending = new ArrayList();
  private final Set keys;
  private final FilterSource outerBinding;
  private final boolean enableOnMatch;
  private final OwnerRegistry filter;
  private Collection items;
  private Editor target;

  public void setTarget(Editor target, Map params) {
    this.target = target;
  }

  public ValueBatch(FilterSource binding, boolean enableOnMatch, OptionItem owner) {
    this(binding, enableOnMatch, createFilter(owner));
  }

  public ValueBatch(FilterSource binding, boolean enableOnMatch, OwnerRegistry filter) {
    this.enableOnMatch = enableOnMatch;
    this.keys = new HashSet();
    this.outerBinding = binding;
    // The keys come from the delegate condition, and add compares item objects against them.
    binding.delegate.addAllTo(keys);
    this.filter = filter;
    this.items = new ArrayList(5);
  }

  static OwnerRegistry createFilter(OptionItem owner) {
    OwnerRegistry filter = new OwnerRegistry();
    filter.addOwner(owner);
    return filter;
  }

  public void add(ItemEditor item) {
    // An editor can enter both lists: pending if its item is a key, items if the filter knows
    // their owner.
    if (keys.contains(item.getItem()))
      this.pending.add(item);
    if (this.filter.hasOwner(item.getItem()))
      this.items.add(item);
  }

  public void flush() {
    final boolean optionFlag = OptionItem.flag;
    // Example: with two keys and only one matching editor added, the sizes differ, nothing is
    // linked, and items is still cleared below.
    if (pending != null && pending.size() == keys.size()) {
      if (!items.isEmpty()) {
        // Link each item's entry to the pending controls, then apply it.
        for (Iterator values = items.iterator(); values.hasNext();) {
          ItemEditor item = (ItemEditor) values.next();
          if (optionFlag) return;
          // The entry negates the condition unless enableOnMatch is set.
          BatchEntry entry = new BatchEntry(target, item, outerBinding, !this.enableOnMatch);
          for (Iterator controls = pending.iterator(); controls.hasNext();) {
            Object control = controls.next();
            if (control instanceof PropertyNotifier) {
              ((PropertyNotifier) control).addPropertyChangeListener("value", entry);
              if (optionFlag) break;
            }
          }
          entry.apply(target, item);
          if (optionFlag) break;
        }
        // pending is cleared only after linking, so a batch with too few key editors keeps them
        // for a later flush.
        pending.clear();
      }
    }
    items.clear();
  }
}
