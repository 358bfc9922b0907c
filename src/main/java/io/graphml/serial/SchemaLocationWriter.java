/*
 * Adds top-level namespace declarations and an xsi:schemaLocation attribute to the current element
 * when the onBeforeEdge callback fires. Both come from maps stored as the context attributes
 * "ToplevelNamespaces" and "SchemaLocations". The schema locations are also gated by the boolean
 * attribute "WriteSchemaLocations".
 */
package io.graphml.serial;

import java.util.Iterator;
import java.util.Map;

class SchemaLocationWriter extends NoOpHandler {
  private void writeNamespaces(final SerializationEvent event) {
    final Map namespaces = (Map) event.getContext().getAttribute(
        "ToplevelNamespaces");
    // The element writer is fetched before the null check, so a context without a writer fails
    // even when no namespaces are set.
    final XmlElementWriter elementWriter = event.getContext().getWriter().getElement();
    if (namespaces != null) {
      for (final Iterator it = namespaces.entrySet().iterator();
           it.hasNext(); ) {
        final Map.Entry e = (Map.Entry) it.next();
        // Keys and values are written via toString, so a null key or value throws
        // NullPointerException.
        elementWriter.addAttribute(e.getKey().toString(), e.getValue().toString());
      }
    }
  }

  private void writeSchemaLocations(final SerializationEvent event) {
    final Map schemaLocations = (Map) event.getContext().getAttribute(
        "SchemaLocations");
    // getBooleanAttribute yields false unless the attribute is a Boolean true, so a missing or
    // non-Boolean flag suppresses the attribute.
    if (GraphmlSerializer.getBooleanAttribute(event.getContext(),
        "WriteSchemaLocations")
        && schemaLocations != null && schemaLocations.size() > 0) {
      final StringBuffer schemaLocationBuffer = new StringBuffer();
      for (final Iterator it
          = schemaLocations.entrySet().iterator();
           it.hasNext(); ) {
        final Map.Entry e = (Map.Entry) it.next();
        // Pairs are space-joined, so {a→x.xsd, b→y.xsd} gives "a x.xsd b y.xsd", ordered by the
        // map's iteration order.
        schemaLocationBuffer.append(e.getKey()).append(" ").append(
            e.getValue());
        if (it.hasNext()) {
          schemaLocationBuffer.append(" ");
        }
      }
      event.getContext().getWriter().addAttributeNs("xsi",
          "schemaLocation",
          "http://www.w3.org/2001/XMLSchema-instance",
          schemaLocationBuffer
              .toString());
    }
  }

  public void onBeforeEdge(SerializationEvent event) {
    writeNamespaces(event);
    writeSchemaLocations(event);
  }
}
