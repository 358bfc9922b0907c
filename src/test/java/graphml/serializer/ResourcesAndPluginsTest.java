/*
 * Tests ResourceRegistry, ResourceResolver, NodeDataMatcher, ElementPostprocessor and
 * ElementWriter against hand-made contexts and writers. Every fake appends to the shared calls
 * list. recorder builds dynamic proxies that log each method call, and context converts nodes into
 * strings numbered by the size of calls. An expected value such as v3 therefore also shows how
 * many calls came before it.
 */
package graphml.serializer;

import app.table.hm;
import app.table.hn;
import io.graphml.serial.HandlingEvent;
import io.graphml.serial.SerializationContext;
import io.graphml.serial.XmlWriter;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ResourcesAndPluginsTest {

    /**
     * Shared by all fakes within a test; its size drives the numbers that context returns.
     */
    private final List calls = new ArrayList();

    /** A context or writer that records each call as "name:first argument[=second]". */
    private Object recorder(final Class type) {
        // Methods returning XmlWriter get a fresh recorder, so chained writer calls keep logging;
        // every other method returns null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
            final boolean attribute = method.getName().equals("addAttribute");
            calls.add(method.getName() + (args == null ? "" : ":" + args[0]) + (attribute ? "=" + args[1] : ""));
            return method.getReturnType() == XmlWriter.class ? recorder(XmlWriter.class) : null;
        });
    }

    /** Converts by recording the node and giving "v" with the number of calls so far. */
    private final a.f.a.b.i context = new a.f.a.b.i() {
        public Object a(Class type) {
            return null;
        }

        // Logs the node, then numbers the result by the list size: on an empty list the first
        // conversion gives v1.
        public Object a(a.f.a.b.i ctx, Node node, Class type) {
            calls.add(node);
            return "v" + calls.size();
        }
    };

    @Test
    public void registryGivesIdsInOrderAndWritesEachEntryOnce() throws Exception {
        // Ids are strings counting from 1, in the order keys first arrive.
        final ResourceRegistry r = new ResourceRegistry(null);
        final M a = r.a("x", null, "t");
        final M b = r.a("y", null);
        // Adding x again returns its first entry and keeps type t; the new type u is dropped.
        assertSame(a, r.a("x", null, "u"));
        assertEquals(Arrays.asList("1", "t", "2", null), Arrays.asList(a.a(), a.b(), b.a(), b.b()));
        assertEquals(2, r.a().size());
        assertTrue(r.a("x"));
        assertFalse(r.a("z"));
        // Entry z gets id 3 and a handler that adds w while the registry is being written, then
        // marks the event handled. So z has no serialize call, and w, with id 4, is still written
        // in the same pass.
        r.a("z", event -> {
            r.a("w", null);
            event.setHandled(true);
        });
        r.a((SerializationContext) recorder(SerializationContext.class), (XmlWriter) recorder(XmlWriter.class));
        // Each entry becomes one Resource element with its id, its type when set, and a serialize
        // call for its key unless a handler took it.
        assertEquals(Arrays.asList("startElement:Resource", "addAttribute:id=1", "addAttribute:type=t", "serialize:x",
            "endElement", "startElement:Resource", "addAttribute:id=2", "serialize:y", "endElement",
            "startElement:Resource", "addAttribute:id=3", "endElement",
            "startElement:Resource", "addAttribute:id=4", "serialize:w", "endElement"), calls);
    }

    @Test
    public void resolverConvertsOnceAndCaches() throws Exception {
        final Element elem = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("r");
        final ResourceResolver v = new ResourceResolver(null);
        v.a("k", elem);
        // The first lookup converts the element and logs it, so calls has size 1 and the value is
        // v1; the second lookup is served from cache.
        assertEquals("v1", v.a("k", null, String.class, context));
        assertEquals("v1", v.a("k", null, String.class, context));
        // An unknown key and a key bound to null both give null without converting.
        assertNull(v.a("zz", null, String.class, context));
        v.a("n", null);
        assertNull(v.a("n", null, String.class, context));
        assertNull(v.a("n", null, String.class, context));
        // Binding k again drops its cached value. The handler passed next gets the event first and
        // leaves it unhandled, so the context converts. calls then holds element, event, element,
        // giving v3, and the cached repeat adds nothing.
        v.a("k", elem);
        final a.f.a.b.j unhandled = event -> calls.add(event);
        assertEquals("v3", v.a("k", unhandled, String.class, context));
        assertEquals("v3", v.a("k", unhandled, String.class, context));
        assertEquals(3, calls.size());
    }

    @Test
    public void elementPluginsHandOnOnlyWhatTheyAccept() throws Exception {
        final Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("n");
        final hm data = new hm();
        // Only this context offers an a_ service, which logs its three arguments.
        final a.f.a.b.i withService = new a.f.a.b.i() {
            public Object a(Class type) {
                return type == a_.class ? (a_) (d, n, c) -> calls.addAll(Arrays.asList(d, n, c)) : null;
            }

            public Object a(a.f.a.b.i ctx, Node n, Class type) {
                return null;
            }
        };
        // The matcher accepts hm data by handing data, node and context to the a_ service. Without
        // the service it returns false, and data of another hn type fails with ClassCastException.
        assertTrue(new NodeDataMatcher(null).a(data, node, withService));
        assertEquals(Arrays.asList(data, node, withService), calls);
        assertFalse(new NodeDataMatcher(null).a(data, node, context));
        try {
            new NodeDataMatcher(null).a(new hn() { }, node, withService);
            fail();
        } catch (ClassCastException expected) {
        }

        calls.clear();
        // The postprocessor runs on the element in both processed states; the empty calls list
        // afterwards shows it added no processor in either.
        for (final boolean processed : new boolean[] {false, true}) {
            new ElementPostprocessor(null).a(new a.f.a.b.t() {
                public Element a() {
                    return (Element) node;
                }

                public boolean a_4() {
                    return processed;
                }

                public void a(Object processor) {
                    calls.add(processor);
                }
            });
        }
        final SerializationContext ctx = (SerializationContext) recorder(SerializationContext.class);
        final HandlingEvent string = new HandlingEvent(this, ctx, "s");
        final HandlingEvent visual = new HandlingEvent(this, ctx, new a.e.aC());
        // The writer handles neither a String nor an aC. Between them the two events ask the
        // context for its writer once, and nothing is written to it.
        new ElementWriter(null).handle(string);
        new ElementWriter(null).handle(visual);
        assertFalse(string.isHandled() || visual.isHandled());
        assertEquals(Arrays.asList("getWriter"), calls);
    }
}
