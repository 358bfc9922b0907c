/*
 * Configures each GraphML input and output run by overriding hook methods of a.f.a.ae. Each hook
 * calls the inherited version first and then adds its own handlers, postprocessors, listeners,
 * context services or properties to the serializer or input context. The readers and writers lists
 * hold aJ and af serializers, newest first; the constructor fills them and then registers fixed
 * writer and reader handlers. For a RealizerGraph, several hooks add type-specific pieces, and
 * whether a GraphHierarchy adapter exists decides both the mapper and the a.f.a.b.v returned.
 */
package graphml.serializer;

import app.reflect.Graph;
import app.table.RealizerGraph;
import app.table.bk;
import app.table.cI;
import app.table.ek;
import app.table.HashStamp;

import java.util.LinkedList;
import java.util.List;

/**
 * Wires the readers, writers, postprocessors and context services into each input and output run.
 * Several hooks extend only a RealizerGraph.
 */
public class GraphMLHandler extends a.f.a.ae
{
    /**
     * Holds aJ serializers with the newest first, because addSerializer inserts at index 0.
     * getReaders hands this same list to package code.
     */
    private List readers;
    /**
     * Holds af serializers in the same newest-first order. getWriters hands this same list to
     * package code.
     */
    private List writers;
    
    private static final long stamp = HashStamp.join(-1141922554901266890L, 5242797971306488659L, null).mix(203473620566185L);
    
    protected void b(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        final long n = GraphMLHandler.stamp ^ 0x6A2204D97336L;
        super.b(graph, graphmlSerializer);
        // A null result skips the registration, so this hook puts no value under a.f.a.c.h.
        final a.f.a.c.h handler = this.createHandler(graph, graphmlSerializer);
        if (handler != null) {
            graphmlSerializer.registerValue(a.f.a.c.h.class, handler);
        }
        // A fresh registry is registered every time this hook runs. Its counter starts at zero, so
        // resource ids begin again at "1".
        graphmlSerializer.registerValue(b_2.class, new ResourceRegistry(null));
        graphmlSerializer.registerValue(a.f.a.a6.class, new n(null));
    }
    
    /**
     * Gives a mapper only for a RealizerGraph that has an adapter. Null means no mapper is registered.
     */
    protected a.f.a.c.h createHandler(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        // Both checks must pass. A RealizerGraph without an adapter, or any other graph, yields
        // null.
        if (graph instanceof RealizerGraph) {
            final a.e.a.GraphHierarchy adapter = a.e.a.GraphHierarchy.forGraph(graph);
            if (adapter != null) {
                return new m(adapter, graph);
            }
        }
        return null;
    }
    
    /**
     * registerDefaults is overridable and runs from this constructor. A subclass override
     * therefore runs before that subclass's own field initializers.
     */
    public GraphMLHandler() {
        // Both lists must exist before registerDefaults runs, because addSerializer inserts into
        // them.
        this.readers = new LinkedList();
        this.writers = new LinkedList();
        this.registerDefaults();
        this.registerWriters();
        this.registerReaders();
    }
    
    /**
     * The four type-specific postprocessors are added only for a RealizerGraph. The element
     * postprocessor is always added, and always last.
     */
    protected void d(final Graph graph, final a.f.a.b.w inputContext) {
        // The inherited postprocessors are added first; the ones below follow in the order
        // written.
        super.d(graph, inputContext);
        if (graph instanceof RealizerGraph) {
            inputContext.b(this.createEdgePostprocessor());
            inputContext.b(this.createGraphPostprocessor());
            inputContext.b(this.createNodePostprocessor());
            inputContext.b(this.createGroupPostprocessor());
        }
        // Runs for every graph, after any type-specific postprocessors.
        inputContext.b(this.createElementPostprocessor());
    }
    
    protected a.f.a.b.C createGroupPostprocessor() {
        return new a1(this);
    }
    
    protected a.f.a.b.C createEdgePostprocessor() {
        return new Y(this);
    }
    
    protected a.f.a.b.C createGraphPostprocessor() {
        return new ab(this);
    }
    
    protected a.f.a.b.C createNodePostprocessor() {
        return new bK(this);
    }
    
    protected a.f.a.b.C createElementPostprocessor() {
        return new ElementPostprocessor(this);
    }
    
    /**
     * Same pattern as the input side: the type-specific listeners only for a RealizerGraph, then the
     * default listener for every graph.
     */
    protected void e(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        // The inherited listeners come first, then the node, group and edge listeners, and the
        // default listener last.
        super.e(graph, graphmlSerializer);
        if (graph instanceof RealizerGraph) {
            graphmlSerializer.addListener(this.createNodeListener());
            graphmlSerializer.addListener(this.createGroupListener());
            graphmlSerializer.addListener(this.createEdgeListener());
        }
        graphmlSerializer.addListener(this.createDefaultListener());
    }
    
    protected io.graphml.serial.ContextListener createDefaultListener() {
        return new G(this);
    }
    
    protected io.graphml.serial.ContextListener createEdgeListener() {
        return new av(this);
    }
    
    protected io.graphml.serial.ContextListener createGroupListener() {
        return new aL(this);
    }
    
    protected io.graphml.serial.ContextListener createNodeListener() {
        return new Q(this);
    }
    
    protected void c(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        super.c(graph, graphmlSerializer);
        // These eleven handler classes match, in order, the classes registered on the input side
        // in g(Graph, w). Each side gets its own new instances.
        graphmlSerializer.addHandler(new N());
        graphmlSerializer.addHandler(new u());
        graphmlSerializer.addHandler(new v());
        graphmlSerializer.addHandler(new x());
        graphmlSerializer.addHandler(new C());
        graphmlSerializer.addHandler(new F());
        graphmlSerializer.addHandler(new D());
        graphmlSerializer.addHandler(new E());
        graphmlSerializer.addHandler(new A());
        graphmlSerializer.addHandler(new B());
        graphmlSerializer.addHandler(new y());
    }
    
    protected void g(final Graph graph, final a.f.a.b.w inputContext) {
        super.g(graph, inputContext);
        inputContext.b(new N());
        inputContext.b(new u());
        inputContext.b(new v());
        inputContext.b(new x());
        inputContext.b(new C());
        inputContext.b(new F());
        inputContext.b(new D());
        inputContext.b(new E());
        inputContext.b(new A());
        inputContext.b(new B());
        inputContext.b(new y());
    }
    
    private void registerReaders() {
        try {
            // The cast selects the reader overload of b. cI, ek and bk are also registered as
            // writers, using the EventHandler cast.
            super.b((a.f.a.b.j) new cI());
            super.b(new bH());
            super.b(new at());
            super.b(new be());
            super.b(new L());
            super.b(new aq());
            super.b(new aN());
            super.b(new ai());
            super.b(new a.e.b.c());
            super.b((a.f.a.b.j) new ek());
            super.b((a.f.a.b.j) new bk());
            super.b(new bR(this));
            super.b(new aG(this));
            super.b(new a7(this));
            super.b(new a2(this));
        }
        catch (Throwable thrown) {
            // Rethrows whatever a constructor threw, without wrapping it; ElementWriter's
            // constructor, for example, declares a checked SerializationException. sneakyThrow
            // never returns, so the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }
    
    private void registerWriters() {
        try {
            super.b((io.graphml.serial.EventHandler) new cI());
            super.b(new s());
            super.b(new bV());
            super.b(new ag());
            super.b(new aD());
            super.b(new a4());
            super.b(new a_2());
            super.b(new az());
            super.b(new a.e.b.o());
            super.b((io.graphml.serial.EventHandler) new ek());
            super.b((io.graphml.serial.EventHandler) new bk());
            super.b(new aW(this));
            super.b(new ElementWriter(this));
            super.b(new bZ(this));
            super.b(new I(this));
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    protected void a(final Graph graph, final a.f.a.b.w inputContext) {
        final long n = GraphMLHandler.stamp ^ 0x3F81C3AFD99EL;
        super.a(graph, inputContext);
        // Each input service is stored under a class key so that handlers can look it up. This
        // resolver is new on every call, so its key-to-node map starts empty.
        inputContext.a(V.class, new ResourceResolver(null));
        inputContext.a(X.class, new bg(this));
        inputContext.a(ba.class, new a3(this));
        inputContext.a(aC.class, new aP(this));
        inputContext.a(a_.class, new J(this));
        inputContext.a(ak.class, new aH(this));
        // The same n service type is also registered on the output side, in b.
        inputContext.a(a.f.a.a6.class, new n(null));
    }
    
    protected void a(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        final long n = GraphMLHandler.stamp ^ 0x6F97B85EB4F8L;
        super.a(graph, graphmlSerializer);
        // This handler goes into the serializer's handler set directly rather than through
        // addHandler.
        graphmlSerializer.getHandlerSet().addHandler(new a5(this));
        graphmlSerializer.registerValue(a.f.a.c.n.class, new b8());
    }
    
    protected void c(final Graph graph, final a.f.a.b.w inputContext) {
        super.c(graph, inputContext);
        inputContext.a_6().b(new ae(this));
    }
    
    /**
     * For a RealizerGraph this picks S when an adapter exists and ax when none does. Other graphs use
     * the inherited choice.
     */
    protected a.f.a.b.v a(final a.f.a.b.w inputContext, final Graph graph) {
        // The adapter check mirrors createHandler: S when an adapter exists, ax when it does not.
        if (graph instanceof RealizerGraph) {
            if (a.e.a.GraphHierarchy.forGraph(graph) != null) {
                return new S();
            }
            return new ax();
        }
        else {
            return super.a(inputContext, graph);
        }
    }
    
    protected void registerDefaults() {
        // Each call inserts at the front of its list, so among serializers added here to the same
        // list, the last one added ends up first.
        this.addSerializer(new aY());
        this.addSerializer(new au());
        this.addSerializer(new al());
        this.addSerializer(new aw());
        this.addSerializer(new aa());
        this.addSerializer(new a8());
        this.addSerializer(new aF());
        this.addSerializer(new aV());
        this.addSerializer(new f());
        this.addSerializer(new g());
        this.addSerializer(new l());
        this.addSerializer(new k());
        this.addSerializer(new i());
        this.addSerializer(new j());
    }
    
    protected void g(final Graph graph, final io.graphml.serial.GraphmlSerializer graphmlSerializer) {
        final long n = GraphMLHandler.stamp ^ 0x6DFAC7BDE450L;
        super.g(graph, graphmlSerializer);
        // The output side tolerates only unknown realizers; the input side below also ignores
        // resource and postprocessor errors.
        graphmlSerializer.setAttribute(io.graphml.serial.SerializationProperties.IGNORE_UNKNOWN_REALIZERS, Boolean.TRUE);
    }
    
    protected void e(final Graph graph, final a.f.a.b.w inputContext) {
        final long n = GraphMLHandler.stamp ^ 0x659F96F67AE8L;
        super.e(graph, inputContext);
        // These input properties are set under string keys rather than class keys.
        inputContext.a("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS", Boolean.TRUE);
        inputContext.a("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS", Boolean.TRUE);
        inputContext.a("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS", Boolean.TRUE);
    }
    
    public void addSerializer(final aJ aj) {
        final long n = GraphMLHandler.stamp ^ 0x28612F0F4360L;
        // A null is rejected before the list changes.
        if (aj == null) {
            throw new IllegalArgumentException("serializer may not be null");
        }
        // Duplicates are not checked. Adding the same serializer twice stores it twice, and one
        // removeSerializer call takes out only the first copy.
        this.readers.add(0, aj);
    }
    
    public void addSerializer(final af af) {
        final long n = GraphMLHandler.stamp ^ 0x4CFD39B5199FL;
        if (af == null) {
            throw new IllegalArgumentException("serializer may not be null");
        }
        this.writers.add(0, af);
    }
    
    public void removeSerializer(final aJ aj) {
        // Removes only the first equal entry. An absent serializer leaves the list unchanged and
        // raises no error.
        this.readers.remove(aj);
    }
    
    public void removeSerializer(final af af) {
        this.writers.remove(af);
    }
    
    /**
     * Returns the handler's own list, so changes made by callers affect later runs.
     */
    static List getReaders(final GraphMLHandler graphMLHandler) {
        return graphMLHandler.readers;
    }
    
    static List getWriters(final GraphMLHandler graphMLHandler) {
        return graphMLHandler.writers;
    }
    
    // rethrows checked exceptions of the registered constructors without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat the throw as the caller-chosen type T. At
        // runtime the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
