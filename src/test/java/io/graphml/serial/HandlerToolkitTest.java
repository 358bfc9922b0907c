/*
 * Tests the building blocks that GraphmlSerializer handlers rely on: TypeCheckHandler,
 * HandlerDispatcher, NoOpHandler, ContextDecorator and SerializationOrder. A single serializer,
 * and a RootContext on it with null as its second argument, serve as the base context for events
 * and for decorator chains.
 */
package io.graphml.serial;

import app.reflect.Graph;
import app.reflect.Node2;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HandlerToolkitTest {
  private final GraphmlSerializer serializer = new GraphmlSerializer();
  private final RootContext root = new RootContext(serializer, null);

  @Test
  public void typeCheckHandlerWritesExactMatchesAndMarksThemHandled() throws Exception {
    final List written = new ArrayList();
    final TypeCheckHandler handler = new TypeCheckHandler() {
      protected Class targetClass(SerializationContext context) {
        return String.class;
      }

      public void write(Object element, XmlWriter writer, SerializationContext context) {
        written.add(element);
      }
    };
    // A String, an Integer and null: only the String matches targetClass, so only it is written
    // and marked handled.
    final HandlingEvent accepted = new HandlingEvent(this, root, "a");
    final HandlingEvent number = new HandlingEvent(this, root, Integer.valueOf(1));
    final HandlingEvent none = new HandlingEvent(this, root, null);
    handler.handle(accepted);
    handler.handle(number);
    handler.handle(none);
    assertTrue(accepted.isHandled());
    assertFalse(number.isHandled() || none.isHandled());
    assertEquals(Collections.singletonList("a"), written);
  }

  @Test
  public void dispatcherCallsHandlersInRegistrationOrderAndNoOpHandlerDoesNothing() throws Exception {
    final List calls = new ArrayList();
    final HandlerDispatcher dispatcher = new HandlerDispatcher();
    final NoOpHandler a = recorder("a", calls);
    dispatcher.addHandler(a);
    dispatcher.addHandler(recorder("b", calls));
    // Adding the same handler twice keeps both entries, so it is called twice. The recorder
    // overrides only onStart, so onEnd adds nothing.
    dispatcher.addHandler(a);
    final SerializationEvent event = new SerializationEvent(this, root, null);
    dispatcher.onStart(event);
    dispatcher.onEnd(event);
    assertEquals(Arrays.asList("a", "b", "a"), calls);
  }

  @Test
  public void contextDecoratorNestsInnermostFirstAndFallsBackToParent() {
    final Graph graph = new Graph();
    final Node2 node = graph.createNode();
    serializer.setAttribute("k", "root");
    serializer.registerValue(String.class, "v");
    // The node context wraps the graph context, which wraps root.
    final ContextDecorator graphContext = new ContextDecorator(root, graph);
    final ContextDecorator nodeContext = new ContextDecorator(graphContext, node);
    // getChildren lists the mapped objects from the innermost outward, ending with null for root.
    assertEquals(Arrays.asList(node, graph, null), new ArrayList(nodeContext.getChildren()));
    assertSame(graph, nodeContext.getMapping());
    // A null attribute on the inner context does not hide the outer value, so the lookup falls
    // through to root's k. The graph context's value takes over once it is set, and service lookup
    // also falls through to the serializer.
    nodeContext.putAttribute("k", null);
    assertEquals("root", nodeContext.getAttribute("k"));
    graphContext.putAttribute("k", "graph");
    assertEquals("graph", nodeContext.getAttribute("k"));
    assertEquals("v", nodeContext.lookup(String.class));
  }

  @Test
  public void fromNameIsExactAndOrdersFollowTheirNumbers() {
    assertSame(SerializationOrder.DEFAULT, SerializationOrder.fromName("DEFAULT"));
    try {
      // Names must match exactly; lower case fails with this message.
      SerializationOrder.fromName("default");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("Unknown String value for enumeration", e.getMessage());
    }
    // BEFORE_CHILDREN sorts before DEFAULT, and AFTER_CHILDREN sorts after it.
    assertTrue(SerializationOrder.BEFORE_CHILDREN.compareTo(SerializationOrder.DEFAULT) < 0);
    assertTrue(SerializationOrder.AFTER_CHILDREN.compareTo(SerializationOrder.DEFAULT) > 0);
  }

  private static NoOpHandler recorder(final String name, final List calls) {
    return new NoOpHandler() {
      public void onStart(SerializationEvent event) {
        calls.add(name);
      }
    };
  }
}
