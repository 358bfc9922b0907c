/*
 * Builds a DOM document in memory and writes it to the stream on flush. One cursor, current,
 * tracks the open element: each startElement variant appends a new element under it, or under the
 * document when none is open, and moves the cursor down. endElement and parent move the cursor
 * back up to the parent element, or to null above the document element. The attribute, text and
 * comment methods act on that cursor, so open and close calls must be balanced and made in order,
 * and flush writes the whole tree with any properties gathered by addProperty.
 */
package io.graphml.serial;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * An <code>XmlWriter</code> that builds a DOM document around a current element and writes it to
 * a stream, in UTF-8, on {@link #flush()}.
 */
public class DomXmlWriter implements XmlWriter {
  private final OutputStream out;
  private final Document document;
  /**
   * Properties are applied in flush after the UTF-8 encoding, so an ENCODING property set here
   * replaces it.
   */
  private final Properties properties;
  /**
   * The element that new children and attributes go to, <code>null</code> before the document
   * element is opened and after it is closed.
   */
  private Element current;

  public DomXmlWriter(final OutputStream out) {
    super();
    this.out = out;
    this.properties = new Properties();
    try {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      document = factory.newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      // A configuration failure is rethrown unchecked, so the constructor declares no exception.
      throw new IllegalStateException(e);
    }
  }

  public XmlWriter startElement(final String name) {
    // A plain name takes the namespace URI of the enclosing element, so children stay in their
    // parent's namespace without repeating it; at the root the namespace is null.
    return open(document.createElementNS(current == null ? null : current.getNamespaceURI(), name));
  }

  public XmlWriter startElement(final String localName, final String namespaceUri) {
    return open(document.createElementNS(namespaceUri, localName));
  }

  public XmlWriter startElement(final String prefix, final String localName, final String namespaceUri) {
    // A null or empty prefix gives an unprefixed name; for example, prefix p and local name node
    // give p:node.
    final String qualifiedName = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    return open(document.createElementNS(namespaceUri, qualifiedName));
  }

  private XmlWriter open(final Element element) {
    // The element is appended before it becomes current, so it lands under the previous cursor.
    target().appendChild(element);
    current = element;
    return this;
  }

  /**
   * The node that new content goes to: the current element, or the document itself.
   */
  private Node target() {
    return current == null ? (Node) document : current;
  }

  public void endElement() {
    parent();
  }

  public XmlWriter addNamespacedAttribute(final String ns, final String name, final String value) {
    current.setAttributeNS(ns, name, value);
    return this;
  }

  public XmlWriter addAttribute(final String name, final String value) {
    setAttribute(current, name, value);
    return this;
  }

  /**
   * Sets an attribute, replacing one of the same name. Namespace declarations go to the XMLNS
   * namespace.
   */
  static void setAttribute(final Element element, final String name, final String value) {
    // Names starting with xmlns, such as xmlns or xmlns:p, are put in the XMLNS namespace URI
    // rather than set as plain attributes.
    if (name.startsWith(XMLConstants.XMLNS_ATTRIBUTE)) {
      element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, value);
    } else {
      element.setAttribute(name, value);
    }
  }

  public XmlWriter addAttributeNs(final String prefix, final String name, final String uri, final String value) {
    current.setAttributeNS(uri, prefix + ":" + name, value);
    return this;
  }

  public XmlWriter appendFragment(final DocumentFragment value) {
    // A deep import copies the fragment's nodes into this document, so the fragment may come from
    // another document.
    target().appendChild(document.importNode(value, true));
    return this;
  }

  public XmlWriter addElement(final String name, final String value) {
    // Unlike startElement, the new element gets its text but never becomes current, so no
    // endElement call follows it.
    final Element element = document.createElementNS(current == null ? null : current.getNamespaceURI(), name);
    element.appendChild(document.createTextNode(value));
    target().appendChild(element);
    return this;
  }

  public XmlWriter addText(final String text) {
    current.appendChild(document.createTextNode(text));
    return this;
  }

  public XmlWriter parent() {
    // This must only be called while an element is open; moving up from the document element
    // leaves current null, so later content goes to the document node.
    final Node parent = current.getParentNode();
    current = parent instanceof Element ? (Element) parent : null;
    return this;
  }

  /**
   * Makes the last child element of the current element current.
   */
  public XmlWriter child() {
    // The scan runs backward from the last child and skips text and comment nodes, so the last
    // element child becomes current; with no element child the cursor does not move.
    for (Node n = target().getLastChild(); n != null; n = n.getPreviousSibling()) {
      if (n instanceof Element) {
        current = (Element) n;
        break;
      }
    }
    return this;
  }

  /**
   * Writes the whole document to the stream.
   */
  public void flush() throws SerializationException {
    try {
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      // Collected properties come after the default encoding, so a caller's ENCODING value
      // replaces UTF-8.
      for (final Iterator it = properties.entrySet().iterator(); it.hasNext(); ) {
        final Map.Entry e = (Map.Entry) it.next();
        transformer.setOutputProperty((String) e.getKey(), (String) e.getValue());
      }
      transformer.transform(new DOMSource(document), new StreamResult(out));
    } catch (TransformerException e) {
      throw new SerializationException("Unable to write the document", e);
    }
  }

  public XmlElementWriter getElement() {
    // The element is captured now, so attributes added through the returned writer still go to it
    // after the cursor moves on.
    final Element element = current;
    return new XmlElementWriter() {
      public XmlElementWriter addAttribute(final String name, final String value) {
        setAttribute(element, name, value);
        return this;
      }
    };
  }

  public XmlWriter addComment(final String comment) {
    target().appendChild(document.createComment(comment));
    return this;
  }

  /**
   * Keeps an output property of the transformer that {@link #flush()} uses.
   */
  public XmlWriter addProperty(final String key, final String value) {
    properties.setProperty(key, value);
    return this;
  }

  public XmlWriter writeName(final QualifiedName name) {
    final String prefix = name.getPrefix();
    // The name is written as text of the current element and is prefixed only when the prefix is
    // non-empty.
    return addText(prefix == null || prefix.length() == 0 ? name.getLocalName() : prefix + ":" + name.getLocalName());
  }

  public XmlWriter addDoubleAttribute(final String key, final double value) {
    // Values are written with String.valueOf; for example, 3.0 gives "3.0" and true gives "true".
    return addAttribute(key, String.valueOf(value));
  }

  public XmlWriter addLongAttribute(final String key, final long value) {
    return addAttribute(key, String.valueOf(value));
  }

  public XmlWriter addBooleanAttribute(final String key, final boolean value) {
    return addAttribute(key, String.valueOf(value));
  }
}
