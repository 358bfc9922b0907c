package app.layout;

import app.reflect.Node2;

import java.util.Comparator;

/**
 * Orders the source nodes of a SortedPair by index.
 */
class SourceNodeComparator implements Comparator {

  private final SortedPair owner;

  SourceNodeComparator(final SortedPair owner) {
    this.owner = owner;
  }

  public int compare(final Object o1, final Object o2) {
    return Integer.compare(((Node2) o1).index(), ((Node2) o2).index());
  }
}
