package io.graphml.serial;

/**
 * Writes attributes to one element.
 */
public interface XmlElementWriter {
  XmlElementWriter addAttribute(String name, String value);
}
