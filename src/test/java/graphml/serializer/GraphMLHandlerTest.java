/*
 * Drives a GraphMLHandler through one write and two reads, and checks its serializer registry. An
 * anonymous subclass overrides two hooks to record, into the shared seen list, the services
 * visible at the start of each output run and the context and builder of each input run. The test
 * then reads those entries by index, so the order of the runs fixes what each index means. Each
 * write goes to a byte array that is parsed back with the JDK's DOM parser.
 */
package graphml.serializer;

import a.e.a.GraphHierarchy;
import app.reflect.Graph;
import app.reflect.Node2;
import app.table.RealizerGraph;
import io.graphml.serial.GraphmlSerializer;
import io.graphml.serial.NoOpHandler;
import io.graphml.serial.SerializationEvent;
import io.graphml.serial.SerializationProperties;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class GraphMLHandlerTest {

    /** Records the services of each output run and the context and builder of each input run. */
    private final List seen = new ArrayList();

    /**
     * Both hooks call super first, so the handler's own behavior is kept and the recorded values
     * reflect it; the overrides only add to seen.
     */
    private final GraphMLHandler handler = new GraphMLHandler() {
        protected void g(final Graph graph, final GraphmlSerializer serializer) {
            super.g(graph, serializer);
            // The handler is added to the run's handler set, so onStart fires during the write and
            // sees the run's context. It stores the b_2 service, the a.f.a.c.h service and whether
            // unknown realizers are ignored, giving three entries per write.
            serializer.getHandlerSet().addHandler(new NoOpHandler() {
                public void onStart(SerializationEvent event) {
                    seen.add(event.getContext().lookup(b_2.class));
                    seen.add(event.getContext().lookup(a.f.a.c.h.class));
                    seen.add(Boolean.valueOf(GraphmlSerializer.getBooleanAttribute(event.getContext(),
                        SerializationProperties.IGNORE_UNKNOWN_REALIZERS)));
                }
            });
        }

        // Each read appends two entries: the context, then the builder the handler chose, which
        // may be null.
        protected a.f.a.b.v a(final a.f.a.b.w context, final Graph graph) {
            final a.f.a.b.v builder = super.a(context, graph);
            seen.addAll(Arrays.asList(context, builder));
            return builder;
        }
    };

    @Test
    public void writesAndReadsGraphThroughTheRunsHooks() throws Exception {
        final RealizerGraph graph = new RealizerGraph();
        // The constructor registers the hierarchy as owner of the graph, so
        // GraphHierarchy.forGraph finds it during the runs.
        new GraphHierarchy(graph);
        graph.createEdge(graph.createNode(), graph.createNode());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        handler.write(graph, out);
        // Entries 0 to 2 come from the single write: the b_2 service is a ResourceRegistry, and
        // this handler ignores unknown realizers.
        assertTrue(seen.get(0) instanceof ResourceRegistry);
        assertTrue(seen.get(1) instanceof m);
        assertEquals(Boolean.TRUE, seen.get(2));
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("graphml", doc.getDocumentElement().getTagName());
        assertEquals(1, doc.getElementsByTagName("graph").getLength());
        assertEquals(2, doc.getElementsByTagName("node").getLength());
        final Element edge = (Element) doc.getElementsByTagName("edge").item(0);
        assertEquals(((Element) doc.getElementsByTagName("node").item(0)).getAttribute("id"), edge.getAttribute("source"));
        assertEquals(((Element) doc.getElementsByTagName("node").item(1)).getAttribute("id"), edge.getAttribute("target"));
        // No data or Resource elements appear, so plain nodes and edges are written with their
        // structure only.
        assertEquals(0, doc.getElementsByTagName("data").getLength() + doc.getElementsByTagName("Resource").getLength());

        final RealizerGraph target = new RealizerGraph();
        new GraphHierarchy(target);
        handler.read(target, new ByteArrayInputStream(out.toByteArray()));
        final Node2[] nodes = target.getNodes();
        assertEquals(2, nodes.length);
        assertEquals(1, target.edgeCount());
        assertSame(nodes[0], target.edges().edge().source());
        assertSame(nodes[1], target.edges().edge().target());
        // Entries 3 and 4 come from the first read; the builder chosen for a RealizerGraph is an
        // S.
        final a.f.a.b.w context = (a.f.a.b.w) seen.get(3);
        assertTrue(seen.get(4) instanceof S);
        final List order = new ArrayList();
        for (Object p : context.getPostprocessors()) {
            order.add(p.getClass());
        }
        // Checks the postprocessors by class and in registration order, with ElementPostprocessor
        // last.
        assertEquals(Arrays.asList(Y.class, ab.class, bK.class, a1.class, ElementPostprocessor.class), order);
        assertTrue(context.a(V.class) instanceof ResourceResolver);

        // A plain Graph gets a second read, which adds entries 5 and 6. The unknown child element
        // is skipped and edge ends are matched by id, so the edge runs from b, the second node, to
        // a.
        final Graph plain = new Graph();
        handler.read(plain, new ByteArrayInputStream(("<graphml><graph><node id='a'><unknown/></node><node id='b'/>"
            + "<edge source='b' target='a'/></graph></graphml>").getBytes("UTF-8")));
        assertEquals(2, plain.nodeCount());
        assertSame(plain.getNodes()[1], plain.edges().edge().source());
        // For a plain Graph the builder is null and the context holds one postprocessor. Its V
        // service is a different object from the first read's, so each read makes its own.
        assertEquals(null, seen.get(6));
        assertEquals(1, ((a.f.a.b.w) seen.get(5)).getPostprocessors().size());
        assertNotSame(context.a(V.class), ((a.f.a.b.w) seen.get(5)).a(V.class));
    }

    @Test
    public void serializerRegistryPutsNewestFirstAndRefusesNull() {
        final List writers = GraphMLHandler.getWriters(handler);
        // The readers and writers the handler registers itself number 14 together. writers is the
        // live list, so later changes show through it.
        assertEquals(14, GraphMLHandler.getReaders(handler).size() + writers.size());
        final af mine = new af() { };
        handler.addSerializer(mine);
        assertSame(mine, writers.get(0));
        final List before = new ArrayList(writers);
        // Removing a serializer that was never added leaves the list as it was.
        handler.removeSerializer(new af() { });
        assertEquals(before, writers);
        handler.removeSerializer(mine);
        assertTrue(!writers.contains(mine));
        try {
            // The cast picks the aJ overload of addSerializer; null is refused with this message.
            handler.addSerializer((aJ) null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("serializer may not be null", e.getMessage());
        }
    }
}
