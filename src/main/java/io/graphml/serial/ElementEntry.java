package io.graphml.serial;

import io.graphml.ElementType;

/**
 * One key definition of the document together with the element type it is declared for.
 */
class ElementEntry {
  private final KeyDefinition key;
  private final ElementType scope;

  ElementEntry(final KeyDefinition key, final ElementType scope) {
    super();
    this.key = key;
    this.scope = scope;
  }

  public KeyDefinition getKey() {
    return key;
  }

  public ElementType getScope() {
    return scope;
  }
}
