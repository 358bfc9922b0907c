package io.graphml.serial;

import app.reflect.Graph;
import io.graphml.ElementType;
import io.graphml.ValueRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Writes a graph as GraphML.
 */
public class GraphmlSerializer {
  private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
  private final Map attributes;
  private final ValueRegistry registry;
  private List handlers;
  private List listeners;
  /**
   * These flags are set on the first addHandler or addListener call. initHandlers and
   * initListeners therefore run at most once, and never if nothing is added.
   */
  private boolean handlersInitialized;
  private boolean listenersInitialized;
  private HandlerSet handlerSet;
  private final SchemaLocationWriter schemaLocationWriter = new SchemaLocationWriter();

  /**
   * Constructs a new GraphmlSerializer.
   */
  public GraphmlSerializer() {
    handlers = new LinkedList();
    listeners = new LinkedList();
    attributes = new HashMap();
    registry = new ValueRegistry();
    handlerSet = new HandlerDispatcher();
  }

  /**
   * Installs a <code>ContextListener</code> in front of the current
   * listeners.
   *
   * @param listener the <code>ContextListener</code> to register
   */
  public void addListener(final ContextListener listener) {
    if (!listenersInitialized) {
      listenersInitialized = true;
      initListeners();
    }
    // Inserted at index 0, so the most recently added listener is notified first.
    listeners.add(0, listener);
  }

  public void removeListener(final ContextListener listener) {
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  protected void notifyListeners(final ResultEvent event) throws SerializationException {
    if (listeners != null) {
      // Iterates over a copy so listeners may add or remove listeners while being notified.
      final List cloned = new ArrayList(listeners);
      for (final Iterator i = cloned.iterator();
           i.hasNext(); ) {
        final ContextListener l = (ContextListener) i.next();
        l.onResult(event);
      }
    }
  }

  /**
   * Installs a <code>EventHandler</code> in front of the current
   * set of handlers.
   *
   * @param handler the <code>EventHandler</code> to register
   */
  public void addHandler(final EventHandler handler) {
    if (!handlersInitialized) {
      handlersInitialized = true;
      initHandlers();
    }
    // Inserted at index 0, so the newest handler is asked first and takes precedence over older
    // ones for values it accepts.
    handlers.add(0, handler);
  }

  public void removeHandler(final EventHandler handler) {
    if (handlers != null) {
      handlers.remove(handler);
    }
  }

  protected void dispatchEvent(final HandlingEvent event) throws SerializationException {
    if (handlers != null) {
      final List cloned = new ArrayList(handlers);
      for (final Iterator i = cloned.iterator();
           !event.isHandled() && i.hasNext(); ) {
        final EventHandler h = (EventHandler) i.next();
        h.handle(event);
        if (event.isHandled()) {
          break;
        }
      }
    }
  }

  protected void initHandlers() {
  }

  protected void initListeners() {
  }

  /**
   * Groups the policies reported by the listeners by element type.
   *
   * @return a map that maps the ElementType instances to
   *         corresponding List instances of policies.
   */
  protected Map groupByElementType(final SerializationContext context) throws SerializationException {
    final List bindings = new LinkedList();
    // Listeners fill the bindings list in place through the event.
    notifyListeners(new ResultEvent(this, context, bindings));
    // one list for each element type
    final Map listMap = new HashMap();

    // Every element type gets a list, even an empty one, so lookups by a known type never return
    // null.
    for (final Iterator i = ElementType.all().iterator(); i.hasNext(); ) {
      final ElementType key = (ElementType) i.next();
      listMap.put(key, new LinkedList());
    }
    for (final Iterator i = bindings.iterator(); i.hasNext();) {
      final Binding b = (Binding) i.next();
      ((Collection) listMap.get(b.getElementType())).add(b.getPolicy());
    }
    return listMap;
  }

  /**
   * Serializes an object using the information associated with context.
   * The object is offered to the handlers via a {@link HandlingEvent}
   * until one of them handles it.
   *
   * @param value   the element to serialize
   * @param context the current state of the serialization framework
   * @throws UnableToSerializeException if no handler handles the value
   */
  protected void serialize(final SerializationContext context,
                           final Object value,
                           final Class elementType) throws SerializationException {
    final HandlingEvent event = new HandlingEvent(this, context, value, elementType);
    dispatchEvent(event);
    if (!event.isHandled()) {
      // The message uses the value's string form. A null value gives "Unable to serialize null".
      throw new UnableToSerializeException("Unable to serialize " + value);
    }
  }

  public void setAttribute(final Object key, final Object value) {
    attributes.put(key, value);
  }

  public void removeAttribute(final Object key) {
    attributes.remove(key);
  }

  public Object getAttribute(final Object key) {
    return attributes.get(key);
  }

  public void registerValue(final Class type, final Object value) {
    registry.register(type, value);
  }

  public void unregisterValue(final Class type) {
    registry.unregister(type);
  }

  protected Object lookupValue(final Class type) {
    return registry.lookup(type);
  }

  protected SerializationContext createContext(final Graph mapping, final XmlWriter writer) {
    final RootContext ctx = new RootContext(this, writer);
    ctx.setMapping(mapping);
    return ctx;
  }

  /**
   * Serializes a graph as GraphML.
   *
   * @param graph  the graph to write.
   * @param writer the writer used to write the graph.
   * @throws SerializationException if an error occurs during GraphML writing.
   */
  public void writeGraph(final Graph graph, final XmlWriter writer) throws SerializationException {
    final SerializationContext rootContext = createContext(graph, writer);
    // Attributes put on this decorator, such as the key scope, stay out of the serializer's own
    // attribute map.
    final ContextDecorator context = new ContextDecorator(rootContext);
    context.putAttribute(SerializationProperties.CURRENT_KEY_SCOPE, ElementType.DEFAULT);
    // Each call moves the one SchemaLocationWriter to the end of the shared handler set, so the
    // root attributes are written once per call.
    context.getHandlers().removeHandler(schemaLocationWriter);
    context.getHandlers().addHandler(schemaLocationWriter);
    // Listeners are asked for bindings only after the handler is added and before any output is
    // written.
    final GraphWriter gw = new GraphWriter(groupByElementType(context));
    gw.write(context);
  }

  public HandlerSet getHandlerSet() {
    return handlerSet;
  }

  /**
   * Returns the boolean attribute of the context.
   *
   * @param context  the serialization context to fetch the attribute
   * @param property constant identifying a boolean valued property
   * @return the attribute's value, or <code>false</code> if it is not a <code>Boolean</code>.
   */
  public static boolean getBooleanAttribute(final SerializationContext context,
                                            final Object property
  ) {
    final Object obj = context.getAttribute(property);
    // Only a Boolean counts. Null or any other type, such as the string "true", gives false.
    return obj != null && obj instanceof Boolean ? ((Boolean) obj).booleanValue() : false;
  }
}
