package io.graphml.serial;

/**
 * A GraphML key, named after the policy that writes its data.
 */
class KeyDefinition {
  private final String name;

  KeyDefinition(final String name) {
    super();
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
