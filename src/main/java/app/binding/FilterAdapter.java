/*
 * accepts negates the wrapped source's delegate condition, while addAllTo passes the delegate's
 * keys through unchanged.
 */
package app.binding;

import java.util.Collection;

class FilterAdapter implements FilterCondition {

  private final FilterSource source;

  FilterAdapter(FilterSource source) {
    this.source = source;
  }

  public boolean accepts(Editor bound) {
    return !source.delegate.accepts(bound);
  }

  public void addAllTo(Collection keys) {
    source.delegate.addAllTo(keys);
  }
}
