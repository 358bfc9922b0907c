package io.graphml.serial;

/**
 * An abstract base handler class for conditionally handling one element.
 * Subclasses have to implement {@link #accepts(HandlingEvent)}
 * and {@link #write(Object, XmlWriter, SerializationContext)}.
 */
public abstract class ConditionalHandler implements EventHandler {
  /**
   * The event is marked handled only after write returns. If write throws, the event stays
   * unhandled and the exception propagates. If accepts is false, the event is left untouched, so
   * GraphmlSerializer offers it to the next handler.
   */
  public void handle(final HandlingEvent event) throws SerializationException {
    if (accepts(event)) {
      write(event.getValue(), event.getWriter(), event.getContext());
      event.setHandled(true);
    }
  }

  /**
   * Implement this method to write the element.
   *
   * @param element the element to be written
   * @param writer  the writer used to perform the output
   * @param context the current writing context
   */
  public abstract void write(Object element,
                             XmlWriter writer,
                             SerializationContext context) throws SerializationException;

  /**
   * Test intended to be implemented to determine whether
   * {@link #write(Object, XmlWriter, SerializationContext)} can handle the <code>HandlingEvent</code>.
   *
   * @param event the event to be tested
   * @return <code>true</code> if <code>write(Object,XmlWriter,SerializationContext)</code>
   * must be invoked
   */
  public abstract boolean accepts(HandlingEvent event);
}
