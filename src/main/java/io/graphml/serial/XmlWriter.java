package io.graphml.serial;

import org.w3c.dom.DocumentFragment;

/**
 * Most methods return a writer so calls can be chained. startElement opens a child of the current
 * element, and endElement closes the current one.
 */
public interface XmlWriter {
    /**
     * Opens a child element of the current element.
     */
    XmlWriter startElement(final String name);

    /**
     * Opens a child element of the current element in the given namespace.
     */
    XmlWriter startElement(String localName, String namespaceUri);

    /**
     * Opens a child element of the current element in the given namespace, with a prefix.
     */
    XmlWriter startElement(String prefix, String localName, String namespaceUri);

    /**
     * Closes the current element.
     */
    void endElement();

    XmlWriter addNamespacedAttribute(String ns, String name, String value);

    XmlWriter addAttribute(String name, String value);

    XmlWriter addAttributeNs(String prefix, String name, String uri, String value);

    XmlWriter appendFragment(DocumentFragment value);

    XmlWriter addElement(final String name, final String value);

    XmlWriter addText(final String text);

    XmlWriter parent();

    XmlWriter child();

    /**
     * This is the only method here declared to throw SerializationException.
     */
    void flush() throws SerializationException;

    XmlElementWriter getElement();

    XmlWriter addComment(final String comment);

    XmlWriter addProperty(final String key, final String value);

    /**
     * Writes a qualified name.
     */
    XmlWriter writeName(QualifiedName name);

    XmlWriter addDoubleAttribute(String key, double value);

    XmlWriter addLongAttribute(String key, long value);

    XmlWriter addBooleanAttribute(String key, boolean value);
}
