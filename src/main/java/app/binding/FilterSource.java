package app.binding;

/**
 * A condition on an editor tree, answered by its delegate.
 */
class FilterSource {

  FilterCondition delegate;

  FilterSource(FilterCondition delegate) {
    this.delegate = delegate;
  }

  boolean accepts(Editor editor) {
    return delegate.accepts(editor);
  }
}
