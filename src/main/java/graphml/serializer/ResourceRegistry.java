/*
 * Gives each distinct object one resource entry with a numeric string id, and writes the entries
 * as Resource elements. A request for a new object increments the counter and creates a bF. The bF
 * is stored in the map, for lookup by object, and in the list, which fixes write order. Each value
 * is written either by its own handler or by the serialization context.
 */
package graphml.serializer;

import app.table.HashStamp;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ResourceRegistry implements b_2
{
    /**
     * Counts the entries created. Each id is the value after incrementing, so the first entry gets
     * "1" and the second "2".
     */
    private int counter;
    private HashMap idMap;
    private List entries;
    
    private static final long stamp = HashStamp.join(-3765188367470529469L, -2359302237603400886L, null).mix(43061426893720L);
    
    private ResourceRegistry() {
        this.idMap = new HashMap();
        this.entries = new LinkedList();
    }
    
    public M a(final Object o, final io.graphml.serial.EventHandler eventHandler) {
        return this.a(o, eventHandler, null);
    }
    
    /**
     * For an object that is already registered, the existing entry is returned, and the
     * eventHandler and type given now are ignored.
     */
    public M a(final Object o, final io.graphml.serial.EventHandler eventHandler, final String type) {
        if (this.a(o)) {
            return (M) this.idMap.get(o);
        }
        ++this.counter;
        final M m = new bF(String.valueOf(this.counter), type, eventHandler, o);
        this.idMap.put(o, m);
        this.entries.add(m);
        return m;
    }
    
    public Collection a() {
        // Returns the live list, not a copy.
        return this.entries;
    }
    
    public boolean a(final Object obj) {
        return this.idMap.containsKey(obj);
    }
    
    public void a(final io.graphml.serial.SerializationContext serializationContext, final io.graphml.serial.XmlWriter xmlWriter) throws io.graphml.serial.SerializationException {
        final long n = ResourceRegistry.stamp ^ 0x178B69FDC10BL;
        int flag = aZ.a_3;
        // Counts entries already written, across every pass of the outer loop.
        int index = 0;
        // entries added while writing are picked up by the next pass
        while (index < this.entries.size()) {
            // Iterating a snapshot lets serialization add entries to this.entries while writing.
            // The outer loop sees the growth, copies again and resumes at index. For example, with
            // two entries where writing the second adds a third, the first pass writes two; since
            // 2 < 3, the next pass writes only the third.
            final List list = new LinkedList(this.entries);
            restart:
            while (true) {
                final Iterator listIterator = list.listIterator(index);
                while (listIterator.hasNext()) {
                    final M m = (M) listIterator.next();
                    final io.graphml.serial.EventHandler resourceHandler = m.a_4();
                    xmlWriter.startElement("Resource", "http://www.yworks.com/xml/graphml");
                    xmlWriter.addAttribute("id", m.a());
                    final String type = m.b();
                    if (flag != 0) {
                        continue restart;
                    }
                    // A null or empty type writes no type attribute.
                    if (type != null && type.length() > 0) {
                        xmlWriter.addAttribute("type", type);
                    }
                    if (resourceHandler != null) {
                        resourceHandler.handle(new io.graphml.serial.HandlingEvent(this, serializationContext, m.a_5()));
                        if (flag != 0) {
                            serializationContext.serialize(m.a_5());
                        }
                    }
                    else {
                        // Without a handler, the context serializes the stored value directly.
                        serializationContext.serialize(m.a_5());
                    }
                    xmlWriter.endElement();
                    index++;
                    if (flag != 0) {
                        return;
                    }
                }
                break;
            }
        }
    }
    
    ResourceRegistry(final UnusedMarker ignored) {
        this();
    }
}
