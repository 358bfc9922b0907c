/*
 * Hands out the table model's toggle, names and values columns in that fixed order, one per
 * nextElement call.
 */
package app.binding;

import java.util.Enumeration;

class ThreeFieldEnumeration implements Enumeration {

  int index;
  private final TableColumnModelImpl table;

  ThreeFieldEnumeration(TableColumnModelImpl table) {
    this.table = table;
    this.index = 0;
  }

  public boolean hasMoreElements() {
    return index < 3;
  }

  public Object nextElement() {
    switch (index) {
      case 0:
        index++;
        return table.toggleColumn;
      case 1:
        index++;
        return table.namesColumn;
      case 2:
        index++;
        return table.valuesColumn;
    }
    // Once index has reached 3, further calls return null.
    return null;
  }
}
