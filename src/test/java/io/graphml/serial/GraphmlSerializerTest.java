/*
 * Tests GraphmlSerializer end to end on a graph of two nodes and one edge. Each test configures
 * the serializer through attributes, listeners that add policy bindings, and TypeCheckHandler
 * writers. write then serializes through a DomXmlWriter and parses the bytes back namespace-aware,
 * so elements can be checked by GraphML namespace and local name. Policies serialize plain
 * strings, which the dataWriter handlers turn into data text, so element order and text show where
 * each policy wrote.
 */
package io.graphml.serial;

import app.reflect.Graph;
import app.reflect.Node2;
import io.graphml.ElementType;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class GraphmlSerializerTest {
  /**
   * The GraphML namespace in which elements are looked up.
   */
  private static final String NS = "http://graphml.graphdrawing.org/xmlns";
  /**
   * The XML Schema instance namespace that holds schemaLocation.
   */
  private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

  private Graph graph;
  private GraphmlSerializer serializer;

  /**
   * Builds a new graph with an edge from p to q and a new serializer before each test, so no
   * attributes or handlers carry over.
   */
  @Before
  public void setUp() {
    graph = new Graph();
    final Node2 p = graph.createNode();
    final Node2 q = graph.createNode();
    graph.createEdge(p, q);
    serializer = new GraphmlSerializer();
  }

  @Test
  public void writesGraphWithRootAttributesKeysDataAndCallbacks() throws Exception {
    // ToplevelNamespaces entries become root attributes. Each SchemaLocations entry becomes a
    // namespace and location pair in xsi:schemaLocation, here urn:g g.xsd.
    serializer.setAttribute("ToplevelNamespaces", Collections.singletonMap("xmlns:y", "urn:y"));
    serializer.setAttribute("SchemaLocations", Collections.singletonMap("urn:g", "g.xsd"));
    serializer.setAttribute("WriteSchemaLocations", Boolean.TRUE);
    bind(policy(SerializationOrder.DEFAULT, "v", null), ElementType.NODE);
    bind(policy(SerializationOrder.DEFAULT, "w", null), ElementType.EDGE);
    // Two writers for the same type. The node data reads v, not old v, so the one added later is
    // the one used.
    serializer.addHandler(dataWriter("old "));
    serializer.addHandler(dataWriter(""));
    final List calls = new ArrayList();
    // Callbacks are recorded in order; onBeforeEdge is logged as root and is expected once, before
    // the two node callbacks.
    serializer.getHandlerSet().addHandler(new NoOpHandler() {
      public void onStart(SerializationEvent event) {
        calls.add("start");
      }

      public void onBeforeEdge(SerializationEvent event) {
        calls.add("root");
      }

      public void onBeforeNode(SerializationEvent event) {
        calls.add("node " + ((Node2) event.getValue()).index());
      }

      public void onEnd(SerializationEvent event) {
        calls.add("end");
      }
    });

    final Element root = write().getDocumentElement();
    assertEquals(NS + " graphml", root.getNamespaceURI() + " " + root.getLocalName());
    assertEquals("urn:y", root.getAttribute("xmlns:y"));
    assertEquals("urn:g g.xsd", root.getAttributeNS(XSI, "schemaLocation"));
    // Maps each key id to the element kind it is declared for, to check that every data element
    // points at a key for its own parent's kind.
    final Map keyFor = new HashMap();
    final NodeList keys = root.getElementsByTagNameNS(NS, "key");
    for (int i = 0; i < keys.getLength(); i++) {
      keyFor.put(((Element) keys.item(i)).getAttribute("id"), ((Element) keys.item(i)).getAttribute("for"));
    }
    final NodeList data = root.getElementsByTagNameNS(NS, "data");
    // Three data elements: one per node from the v policy and one for the edge from the w policy.
    assertEquals(3, data.getLength());
    for (int i = 0; i < data.getLength(); i++) {
      assertEquals(data.item(i).getParentNode().getLocalName(), keyFor.get(((Element) data.item(i)).getAttribute("key")));
    }
    final NodeList nodes = root.getElementsByTagNameNS(NS, "node");
    assertEquals(2, nodes.getLength());
    assertEquals("v", ((Element) nodes.item(1)).getElementsByTagNameNS(NS, "data").item(0).getTextContent());
    final Element edge = (Element) root.getElementsByTagNameNS(NS, "edge").item(0);
    // The edge refers to the first and second nodes by id, matching p to q.
    assertEquals(((Element) nodes.item(0)).getAttribute("id"), edge.getAttribute("source"));
    assertEquals(((Element) nodes.item(1)).getAttribute("id"), edge.getAttribute("target"));
    assertEquals(Arrays.asList("start", "root", "node 0", "node 1", "end"), calls);
  }

  @Test
  public void writesSchemaLocationOnlyForBooleanTrue() throws Exception {
    serializer.setAttribute("SchemaLocations", Collections.singletonMap("urn:g", "g.xsd"));
    // The string true does not count; only Boolean.TRUE turns the attribute on.
    serializer.setAttribute("WriteSchemaLocations", "true");
    assertFalse(write().getDocumentElement().hasAttributeNS(XSI, "schemaLocation"));
  }

  @Test
  public void eachWriteWritesTheSchemaLocationOnce() throws Exception {
    serializer.setAttribute("SchemaLocations", Collections.singletonMap("urn:g", "g.xsd"));
    serializer.setAttribute("WriteSchemaLocations", Boolean.TRUE);
    final List locations = new ArrayList();
    // Two writes with the same serializer must each add the location once, so nothing from the
    // first run is kept or lost in the second.
    for (int i = 0; i < 2; i++) {
      serializer.writeGraph(graph, new DomXmlWriter(new ByteArrayOutputStream()) {
        public XmlWriter addAttributeNs(String prefix, String name, String uri, String value) {
          locations.add(value);
          return super.addAttributeNs(prefix, name, uri, value);
        }
      });
    }
    assertEquals(Arrays.asList("urn:g g.xsd", "urn:g g.xsd"), locations);
  }

  @Test
  public void unhandledValueFailsUnlessUnknownValuesAreIgnored() throws Exception {
    final Object value = new Object();
    // A plain Object has no handler, so the node policy's serialize call fails with this message.
    // Once IGNORE_UNKNOWN_REALIZERS is Boolean.TRUE, the value is skipped and both nodes are still
    // written.
    bind(policy(SerializationOrder.DEFAULT, value, null), ElementType.NODE);
    try {
      write();
      fail();
    } catch (UnableToSerializeException e) {
      assertEquals("Unable to serialize " + value, e.getMessage());
    }
    serializer.setAttribute(SerializationProperties.IGNORE_UNKNOWN_REALIZERS, Boolean.TRUE);
    assertEquals(2, write().getElementsByTagNameNS(NS, "node").getLength());
  }

  @Test
  public void policiesWriteAroundTheChildrenByOrder() throws Exception {
    // The policies are bound in the order after, default, before, to show that output order comes
    // from getOrder and not from binding order.
    bind(policy(SerializationOrder.AFTER_CHILDREN, "a1", "a2"), ElementType.GRAPH);
    bind(policy(SerializationOrder.DEFAULT, "d1", "d2"), ElementType.GRAPH);
    bind(policy(SerializationOrder.BEFORE_CHILDREN, "b1", "b2"), ElementType.GRAPH);
    serializer.addHandler(dataWriter(""));
    final List names = new ArrayList();
    for (org.w3c.dom.Node n = write().getElementsByTagNameNS(NS, "graph").item(0).getFirstChild();
         n != null; n = n.getNextSibling()) {
      names.add(n.getLocalName().equals("data") ? n.getTextContent() : n.getLocalName());
    }
    // Worked order: BEFORE_CHILDREN writes both its values ahead of the children, as a data
    // element reading b1b2. DEFAULT writes d1 before the children and d2 after. AFTER_CHILDREN
    // writes a1a2 after everything, with the two nodes and the edge in the middle.
    assertEquals(Arrays.asList("b1b2", "d1", "node", "node", "edge", "d2", "a1a2"), names);
  }

  private Document write() throws Exception {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    serializer.writeGraph(graph, new DomXmlWriter(out));
    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getElementsByTagNameNS and getLocalName to work on the
    // parsed result.
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
  }

  private void bind(final SerializationPolicy policy, final ElementType type) {
    // Each result event gets the binding, so the policy applies to every element of the given
    // type.
    serializer.addListener(new ContextListener() {
      public void onResult(ResultEvent event) {
        event.getBindings().add(new Binding(policy, type));
      }
    });
  }

  /**
   * A policy that serializes one value in writeBefore and another, if any, in writeAfter.
   */
  private static SerializationPolicy policy(final SerializationOrder order, final Object before, final Object after) {
    // The policy has no required or optional children and appliesTo always returns true, so only
    // its order and its two values shape the output.
    return new SerializationPolicy() {
      public SerializationOrder getOrder() {
        return order;
      }

      public Collection getRequiredChildren() {
        return Collections.EMPTY_LIST;
      }

      public Collection getOptionalChildren() {
        return Collections.EMPTY_LIST;
      }

      public boolean appliesTo(SerializationContext context) {
        return true;
      }

      public void writeBefore(SerializationContext context) throws SerializationException {
        context.serialize(before);
      }

      public void writeAfter(SerializationContext context) throws SerializationException {
        if (after != null) {
          context.serialize(after);
        }
      }
    };
  }

  private static EventHandler dataWriter(final String prefix) {
    // Handles only String values and writes each one, after the prefix, as the text of the current
    // element.
    return new TypeCheckHandler() {
      protected Class targetClass(SerializationContext context) {
        return String.class;
      }

      public void write(Object element, XmlWriter writer, SerializationContext context) {
        writer.addText(prefix + element);
      }
    };
  }
}
