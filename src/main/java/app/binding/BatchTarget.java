package app.binding;

import java.util.Map;

/**
 * Collects the item editors of an editor tree and links them once all have been added.
 */
interface BatchTarget {

  void setTarget(Editor target, Map parameters);

  void add(ItemEditor item);

  void flush();
}
