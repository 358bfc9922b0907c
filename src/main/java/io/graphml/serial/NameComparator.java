/*
 * Orders ElementEntry objects by key name with String.compareTo, which is case-sensitive.
 */
package io.graphml.serial;

import java.util.Comparator;

/**
 * Compares ElementEntry objects by the name of their keys.
 */
class NameComparator implements Comparator {
  private final GraphWriter writer;

  NameComparator(final GraphWriter writer) {
    super();
    this.writer = writer;
  }

  public int compare(final Object o1, final Object o2) {
    final ElementEntry e1 = (ElementEntry) o1;
    final ElementEntry e2 = (ElementEntry) o2;
    // A null key or name throws NullPointerException.
    return e1.getKey().getName().compareTo(e2.getKey().getName());
  }
}
