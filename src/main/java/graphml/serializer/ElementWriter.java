package graphml.serializer;

/**
 * {@link io.graphml.serial.N} implementation that writes {@link a.e.aC} values
 * with the serializer from {@link h#a_7()}.
 */
class ElementWriter implements io.graphml.serial.N
{

  private final GraphMLHandler handler;
  
  ElementWriter(GraphMLHandler handler) throws io.graphml.serial.G {
    this.handler = handler;
    
  }
  
  /**
   * Objects that are not a.e.aC leave the event unhandled, so another writer can take them.
   */
  public void a(a.f.a.c.j evt) throws io.graphml.serial.G
  {
    a.f.a.c.i context = evt.a_6();
    Object obj = evt.a();
    if (obj instanceof a.e.aC)
    {
      a.e.aC elem = (a.e.aC)obj;
      io.graphml.serial.C wr = context.a();
      af serializer = h.a_7(); 
      // Writes nothing and leaves the event unhandled when the serializer refuses the element.
      if(serializer.a(elem,context))
      {
        wr.a(serializer.c(),serializer.a(), serializer.b());  
        serializer.a(elem, wr, context);
        serializer.b(elem, wr, context);
        wr.a();
        evt.a(true);
      }  
    } 
  }
}
