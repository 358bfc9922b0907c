package graphml.serializer;

import org.w3c.dom.Element;

/**
 * Post processor that applies a new {@link ap} to the element of the
 * {@link a.f.a.b.t} when {@code a_4()} is false and the {@link ap} accepts it.
 */
class ElementPostprocessor implements a.f.a.b.C
{
  private final GraphMLHandler handler;
  
  ElementPostprocessor(GraphMLHandler handler)
  {
    this.handler = handler;
  }
  
  /**
   * Elements for which a_4() is true are left as they are.
   */
  public void a(final a.f.a.b.t obj)
  {
    final Element ele = obj.a();
    // A new ap is made for each element, so no state passes from one element to the next.
    final ap pp = new ap(null);
    if (!obj.a_4() && pp.a(ele))
    {
      obj.a(pp);
    }
  }
}
