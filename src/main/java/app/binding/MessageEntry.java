package app.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of Messages: a named list of option items with attributes. The name "" stands for
 * an unnamed section.
 */
class MessageEntry implements AttributeStore {

  /**
   * Attribute key for the label shown with the section.
   */
  static final String LABEL_KEY = "MessageEntry.label";

  private final String name;

  /**
   * The items in the order they were added.
   */
  final List items = new ArrayList();

  private final ObservableBean attributes = new ObservableBean(this);

  MessageEntry(String name) {
    this.name = name;
  }

  String getName() {
    return name;
  }

  public Object getAttribute(String key) {
    return attributes.getAttribute(key);
  }

  public void removeAttribute(String key) {
    attributes.removeAttribute(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.setAttribute(key, value);
  }
}
