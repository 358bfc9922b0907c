package io.graphml.serial;

/**
 * A name that consists of a prefix, local name, and a namespace URI.
 */
public class QualifiedName {
  /**
   * Values are stored as given with no null checks. equals and hashCode are not overridden, so two
   * names are equal only if they are the same object.
   */
  private String prefix;
  private String localName;
  private String uri;

  /**
   * Constructs a new qualified name with a prefix, local name, and URI.
   */
  public QualifiedName(String prefix, String localName, String uri) {
    this.prefix = prefix;
    this.localName = localName;
    this.uri = uri;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getLocalName() {
    return localName;
  }

  public String getUri() {
    return uri;
  }
}
