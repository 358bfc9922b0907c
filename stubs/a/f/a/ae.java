package a.f.a;

import app.reflect.Graph;
import app.reflect.Node2;
import io.graphml.serial.DomXmlWriter;
import io.graphml.serial.EventHandler;
import io.graphml.serial.GraphmlSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the GraphML framework's base handler: it keeps the registered readers and
 * writers, runs the subclass hooks of each output and input run, writes a graph through
 * {@link GraphmlSerializer} and reads the nodes and edges of a document with the JDK's DOM parser.
 */
public class ae {

    private final List readers = new ArrayList();
    private final List writers = new ArrayList();

    protected void b(a.f.a.b.j reader) {
        readers.add(reader);
    }

    protected void b(EventHandler writer) {
        writers.add(writer);
    }

    protected void a(Graph graph, GraphmlSerializer serializer) {
    }

    protected void b(Graph graph, GraphmlSerializer serializer) {
    }

    protected void c(Graph graph, GraphmlSerializer serializer) {
    }

    protected void e(Graph graph, GraphmlSerializer serializer) {
    }

    protected void g(Graph graph, GraphmlSerializer serializer) {
    }

    protected void a(Graph graph, a.f.a.b.w context) {
    }

    protected void c(Graph graph, a.f.a.b.w context) {
    }

    protected void d(Graph graph, a.f.a.b.w context) {
    }

    protected void e(Graph graph, a.f.a.b.w context) {
    }

    protected void g(Graph graph, a.f.a.b.w context) {
    }

    /** The builder of an input run; null leaves the choice to the reader. */
    protected a.f.a.b.v a(a.f.a.b.w context, Graph graph) {
        return null;
    }

    /** Writes the graph as a GraphML document. */
    public void write(Graph graph, OutputStream out) throws IOException {
        final GraphmlSerializer serializer = new GraphmlSerializer();
        for (Iterator it = writers.iterator(); it.hasNext(); ) {
            serializer.addHandler((EventHandler) it.next());
        }
        a(graph, serializer);
        b(graph, serializer);
        c(graph, serializer);
        e(graph, serializer);
        g(graph, serializer);
        serializer.writeGraph(graph, new DomXmlWriter(out));
    }

    /**
     * Adds the nodes and edges of the GraphML document to the graph, then runs the postprocessors
     * in the order they were added.
     */
    public void read(Graph graph, InputStream in) throws IOException {
        final Document document;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        final a.f.a.b.w context = new a.f.a.b.w();
        for (Iterator it = readers.iterator(); it.hasNext(); ) {
            context.b((a.f.a.b.j) it.next());
        }
        a(graph, context);
        c(graph, context);
        d(graph, context);
        e(graph, context);
        g(graph, context);
        final a.f.a.b.v builder = a(context, graph);
        final Map nodes = new HashMap();
        final NodeList nodeElements = document.getElementsByTagNameNS("*", "node");
        for (int k = 0; k < nodeElements.getLength(); k++) {
            nodes.put(((Element) nodeElements.item(k)).getAttribute("id"), graph.createNode());
        }
        final NodeList edgeElements = document.getElementsByTagNameNS("*", "edge");
        for (int k = 0; k < edgeElements.getLength(); k++) {
            final Element edge = (Element) edgeElements.item(k);
            graph.createEdge((Node2) nodes.get(edge.getAttribute("source")),
                (Node2) nodes.get(edge.getAttribute("target")));
        }
        final Subject subject = new Subject(document.getDocumentElement());
        for (Iterator it = context.getPostprocessors().iterator(); it.hasNext(); ) {
            ((a.f.a.b.C) it.next()).a(subject);
        }
    }

    /** The document element as the subject of the postprocessors. */
    private static final class Subject implements a.f.a.b.t {
        private final Element element;
        private final List applied = new ArrayList();

        Subject(Element element) {
            this.element = element;
        }

        public Element a() {
            return element;
        }

        public boolean a_4() {
            return !applied.isEmpty();
        }

        public void a(Object processor) {
            applied.add(processor);
        }
    }
}
