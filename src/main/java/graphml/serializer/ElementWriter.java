/*
 * Writes each a.e.aC value met during output as one XML element, using the serializer from
 * h.a_7(). The serializer decides whether it applies and supplies the element's name parts. Any
 * other value leaves the event unhandled.
 */
package graphml.serializer;

/**
 * {@link io.graphml.serial.EventHandler} implementation that writes {@link a.e.aC} values
 * with the serializer from {@link h#a_7()}.
 */
class ElementWriter implements io.graphml.serial.EventHandler
{

  private final GraphMLHandler handler;
  
  ElementWriter(GraphMLHandler handler) throws io.graphml.serial.SerializationException {
    this.handler = handler;
    
  }
  
  public void handle(io.graphml.serial.HandlingEvent evt) throws io.graphml.serial.SerializationException
  {
    io.graphml.serial.SerializationContext context = evt.getContext();
    Object obj = evt.getValue();
    if (obj instanceof a.e.aC)
    {
      a.e.aC elem = (a.e.aC)obj;
      io.graphml.serial.XmlWriter wr = context.getWriter();
      af serializer = h.a_7(); 
      // If the serializer rejects the element, nothing is written and the event stays unhandled,
      // so a later handler can still take it.
      if(serializer.a(elem,context))
      {
        // Both serializer passes must run between startElement and endElement so that their output
        // lands inside this one element.
        wr.startElement(serializer.c(),serializer.a(), serializer.b());  
        serializer.a(elem, wr, context);
        serializer.b(elem, wr, context);
        wr.endElement();
        evt.setHandled(true);
      }  
    } 
  }
}
