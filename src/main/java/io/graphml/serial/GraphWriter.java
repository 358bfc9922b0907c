package io.graphml.serial;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import io.graphml.ElementType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes the mapping of a context as a GraphML document: the keys, then one graph with its nodes
 * and edges. The bound policies write the data of each element.
 */
class GraphWriter {
  private static final String GRAPHML_NAMESPACE = "http://graphml.graphdrawing.org/xmlns";

  /**
   * Policies ordered by their <code>SerializationOrder</code>, keeping the binding order for equal
   * orders.
   */
  private static final Comparator BY_ORDER = new Comparator() {
    public int compare(final Object o1, final Object o2) {
      return ((SerializationPolicy) o1).getOrder().compareTo(((SerializationPolicy) o2).getOrder());
    }
  };

  /**
   * ElementType instances mapped to the List of policies bound to them, with a list for every type.
   */
  private final Map byType;
  /**
   * Key ids by element type and policy class name, for the key attribute of each data element.
   */
  private final Map keyIds = new HashMap();
  /**
   * The scope whose policies apply to every element, read from the context's CURRENT_KEY_SCOPE.
   */
  private Object scope;
  private boolean ignoreUnknown;

  GraphWriter(final Map byType) {
    super();
    this.byType = byType;
  }

  void write(final SerializationContext ctx) throws SerializationException {
    final XmlWriter writer = ctx.getWriter();
    final HandlerSet handlers = ctx.getHandlers();
    final Graph graph = ctx.getMapping();
    scope = ctx.getAttribute(SerializationProperties.CURRENT_KEY_SCOPE);
    ignoreUnknown = GraphmlSerializer.getBooleanAttribute(ctx, SerializationProperties.IGNORE_UNKNOWN_REALIZERS);

    final SerializationEvent event = new SerializationEvent(this, ctx, graph);
    handlers.onStart(event);
    writer.startElement("graphml", GRAPHML_NAMESPACE);
    // Handlers add the root's namespace and schema-location attributes here, while the root is the
    // current element.
    handlers.onBeforeEdge(event);
    writeKeys(writer);
    writeGraph(graph, new ContextDecorator(ctx, graph));
    handlers.onAfterEdge(event);
    writer.endElement();
    handlers.onEnd(event);
    writer.flush();
  }

  /**
   * Writes one key per policy class and element type, sorted by name.
   */
  private void writeKeys(final XmlWriter writer) {
    final List entries = new ArrayList();
    for (final Iterator t = ElementType.all().iterator(); t.hasNext(); ) {
      final ElementType type = (ElementType) t.next();
      for (final Iterator i = ((Collection) byType.get(type)).iterator(); i.hasNext(); ) {
        final String name = i.next().getClass().getName();
        if (!contains(entries, name, type)) {
          entries.add(new ElementEntry(new KeyDefinition(name), type));
        }
      }
    }
    Collections.sort(entries, new NameComparator(this));
    int id = 0;
    for (final Iterator i = entries.iterator(); i.hasNext(); ) {
      final ElementEntry entry = (ElementEntry) i.next();
      keyIds.put(entry.getScope() + " " + entry.getKey().getName(), "d" + id);
      writer.startElement("key");
      writer.addAttribute("id", "d" + id++);
      writer.addAttribute("for", entry.getScope().toString());
      writer.addAttribute("attr.name", entry.getKey().getName());
      writer.endElement();
    }
  }

  private static boolean contains(final List entries, final String name, final ElementType type) {
    for (final Iterator i = entries.iterator(); i.hasNext(); ) {
      final ElementEntry entry = (ElementEntry) i.next();
      if (entry.getScope() == type && entry.getKey().getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  private void writeGraph(final Graph graph, final SerializationContext graphCtx) throws SerializationException {
    final XmlWriter writer = graphCtx.getWriter();
    final HandlerSet handlers = graphCtx.getHandlers();
    final SerializationEvent event = new SerializationEvent(this, graphCtx, graph);
    writer.startElement("graph");
    handlers.onBeforeGraph(event);
    handlers.onBeforeAttributes(event);
    writer.addAttribute("id", "G");
    writer.addAttribute("edgedefault", "directed");
    handlers.onAfterAttributes(event);
    final List policies = policies(ElementType.GRAPH, graphCtx);
    writeSide(ElementType.GRAPH, policies, graphCtx, true);
    handlers.onBeforeChildren(event);
    for (final NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      writeNode(nc.node(), new ContextDecorator(graphCtx, nc.node()));
    }
    for (final EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      writeEdge(ec.edge(), new ContextDecorator(graphCtx, ec.edge()));
    }
    handlers.onAfterChildren(event);
    writeSide(ElementType.GRAPH, policies, graphCtx, false);
    handlers.onAfterGraph(event);
    writer.endElement();
  }

  private void writeNode(final Node2 node, final SerializationContext nodeCtx) throws SerializationException {
    final XmlWriter writer = nodeCtx.getWriter();
    final HandlerSet handlers = nodeCtx.getHandlers();
    final SerializationEvent event = new SerializationEvent(this, nodeCtx, node);
    writer.startElement("node");
    handlers.onBeforeNode(event);
    handlers.onBeforeAttributes(event);
    writer.addAttribute("id", "n" + node.index());
    handlers.onAfterAttributes(event);
    writeLeafContent(ElementType.NODE, nodeCtx, handlers, event);
    handlers.onAfterNode(event);
    writer.endElement();
  }

  private void writeEdge(final Edge edge, final SerializationContext edgeCtx) throws SerializationException {
    final XmlWriter writer = edgeCtx.getWriter();
    final HandlerSet handlers = edgeCtx.getHandlers();
    final SerializationEvent event = new SerializationEvent(this, edgeCtx, edge);
    writer.startElement("edge");
    handlers.onBeforeElement(event);
    handlers.onBeforeAttributes(event);
    writer.addAttribute("id", "e" + edge.index());
    writer.addAttribute("source", "n" + edge.source().index());
    writer.addAttribute("target", "n" + edge.target().index());
    handlers.onAfterAttributes(event);
    writeLeafContent(ElementType.EDGE, edgeCtx, handlers, event);
    handlers.onAfterElement(event);
    writer.endElement();
  }

  /**
   * Writes the policies' output of an element that has no child elements, one data element per
   * policy, then the empty children callbacks.
   */
  private void writeLeafContent(final ElementType type, final SerializationContext ctx,
      final HandlerSet handlers, final SerializationEvent event) throws SerializationException {
    for (final Iterator i = policies(type, ctx).iterator(); i.hasNext(); ) {
      writeData(type, (SerializationPolicy) i.next(), true, true, ctx);
    }
    handlers.onBeforeChildren(event);
    handlers.onAfterChildren(event);
  }

  /**
   * Returns the policies bound to the type or to the scope that apply to the context, in order.
   */
  private List policies(final ElementType type, final SerializationContext ctx) throws SerializationException {
    final List candidates = new ArrayList((Collection) byType.get(type));
    if (scope != null && scope != type) {
      candidates.addAll((Collection) byType.get(scope));
    }
    final List result = new ArrayList();
    for (final Iterator i = candidates.iterator(); i.hasNext(); ) {
      final SerializationPolicy policy = (SerializationPolicy) i.next();
      if (policy.appliesTo(ctx)) {
        result.add(policy);
      }
    }
    Collections.sort(result, BY_ORDER);
    return result;
  }

  /**
   * Writes the policies' output on one side of the children. Before them, BEFORE_CHILDREN
   * policies write all their output and DEFAULT policies start; after them, DEFAULT policies
   * finish and AFTER_CHILDREN policies write all their output.
   */
  private void writeSide(final ElementType type, final List policies, final SerializationContext ctx,
      final boolean beforeChildren) throws SerializationException {
    final SerializationOrder whole = beforeChildren ? SerializationOrder.BEFORE_CHILDREN : SerializationOrder.AFTER_CHILDREN;
    final SerializationOrder other = beforeChildren ? SerializationOrder.AFTER_CHILDREN : SerializationOrder.BEFORE_CHILDREN;
    for (final Iterator i = policies.iterator(); i.hasNext(); ) {
      final SerializationPolicy policy = (SerializationPolicy) i.next();
      final SerializationOrder order = policy.getOrder();
      if (order != other) {
        writeData(type, policy, beforeChildren || order == whole, !beforeChildren || order == whole, ctx);
      }
    }
  }

  /**
   * Writes the output of the policy's writeBefore and, or, writeAfter inside one data element that
   * names the policy's key: the one declared for the element type, else the one declared for the
   * scope. With IGNORE_UNKNOWN_REALIZERS, a value that no handler takes is skipped.
   */
  private void writeData(final ElementType type, final SerializationPolicy policy, final boolean before,
      final boolean after, final SerializationContext ctx) throws SerializationException {
    final String name = policy.getClass().getName();
    final String id = (String) keyIds.get(type + " " + name);
    final XmlWriter writer = ctx.getWriter();
    writer.startElement("data");
    writer.addAttribute("key", id != null ? id : (String) keyIds.get(scope + " " + name));
    try {
      if (before) {
        policy.writeBefore(ctx);
      }
      if (after) {
        policy.writeAfter(ctx);
      }
    } catch (UnableToSerializeException e) {
      if (!ignoreUnknown) {
        throw e;
      }
    } finally {
      writer.endElement();
    }
  }
}
