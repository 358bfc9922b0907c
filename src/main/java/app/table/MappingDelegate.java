package app.table;

import a.algo.CopyFactory;
import a.algo.GraphCopier;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import a.e.a.GraphHierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delegating mapper implementation.
 */
public class MappingDelegate implements CopyFactory {
    /**
     * The delegate.
     */
    private final CopyFactory delegate;
    
    /**
     * The copier used for the recursive copies of inner graphs.
     */
    private GraphCopier copier;
    
    /**
     * The number of nested inner graph copies currently in progress.
     */
    private int mappingDepth;
    
    /**
     * Source nodes mapped to their copies.
     */
    private Map mappedElements;
    
    private GraphHierarchy sourceHierarchy;
    private GraphHierarchy targetHierarchy;
    
    /**
     * Creates a new mapper instance.
     */
    public MappingDelegate(final CopyFactory delegate) {
        this.delegate = delegate;
        // Default copier, whose factory is this instance.
        copier = new GraphCopier(this);
    }

    public Edge copyEdge(final Graph targetGraph, final Node2 sourceNode, final Node2 targetNode,
            final Edge sourceEdge) {
        return delegate.copyEdge(targetGraph, sourceNode, targetNode, sourceEdge);
    }

    public Node2 copyNode(final Graph targetGraph, final Node2 sourceNode) {
        return delegate.copyNode(targetGraph, sourceNode);
    }

    /**
     * Replaces the current copier, so inner graphs copied during this call use the new one.
     */
    public void copy(final RealizerGraph sourceGraph, final RealizerGraph targetGraph) {
        final GraphCopier mapper = new GraphCopier(this);
        setCopier(mapper);
        mapper.copy(sourceGraph, targetGraph);
    }

    public Graph createGraph() {
        return delegate.createGraph();
    }

    public GraphCopier getCopier() {
        return copier;
    }

    public void setCopier(final GraphCopier m) {
        this.copier = m;
    }
    
    /** 
     * Delegates, then keeps track of the newly created nodes and copies the
     * inner graphs of the copied nodes. The tracking state is reset once no
     * nested copy is in progress.
     */
    public void postCopyGraphData(final Graph sourceGraph, final Graph targetGraph, final Map mappedNodes, final Map mappedEdges) {
        delegate.postCopyGraphData(sourceGraph, targetGraph, mappedNodes, mappedEdges);
        
        mapNodes(sourceGraph, mappedNodes, mappedEdges);

        // reset iff we have no nested calls left
        if (mappingDepth == 0) {
            targetHierarchy = null;
            sourceHierarchy = null;
            mappedElements = null;
        }
    }

    /** 
     * Delegates and, for an outermost copy, looks up the hierarchies of both graphs.
     */
    public void preCopyGraphData(final Graph sourceGraph, final Graph targetGraph) {
        delegate.preCopyGraphData(sourceGraph, targetGraph);
        
        // Tracking state is created only for the outermost copy. Nested copies share
        // mappedElements, so inter-edge endpoints can be resolved across nesting levels.
        if (mappingDepth == 0) {
            mappedElements = new HashMap();
            sourceHierarchy = hierarchyOf(sourceGraph);
            targetHierarchy = hierarchyOf(targetGraph);
            
            // A hierarchy for the target is created only when the target graph is a RealizerGraph.
            // Otherwise targetHierarchy stays null, and mapNodes copies no inner graphs.
            if (sourceHierarchy != null && targetHierarchy == null) {
                if (targetGraph instanceof RealizerGraph) {
                    targetHierarchy = new GraphHierarchy(targetGraph);
                    ((RealizerGraph) targetGraph).setHierarchy(targetHierarchy);
                }
            }
        }
    }

    /**
     * Returns null when the graph has no hierarchy. A RealizerGraph supplies its own hierarchy,
     * which may itself be null.
     */
    private GraphHierarchy hierarchyOf(final Graph graph) {
        GraphHierarchy source = null;
        if (graph instanceof RealizerGraph) {
            source = ((RealizerGraph) graph).getHierarchy();
        } else if (GraphHierarchy.forGraph(graph) != null) {
            source = GraphHierarchy.forGraph(graph);
        }
        return source;
    }

    /** 
     * Sets the endpoints of the copied edge in the given hierarchy.
     */
    protected void mapEdgeTo(final Edge sourceEdge, final GraphHierarchy targetHierarchy,
            final Edge targetEdge, final Node2 newSource, final Node2 newTarget) {
        targetHierarchy.setRealEndpoints(targetEdge, newSource, newTarget);
    }

    /** 
     * Copies the inner graph of <code>sourceNode</code> into the inner graph
     * of <code>targetNode</code>.
     */
    protected void mapNodeTo(final Node2 sourceNode, final GraphHierarchy sourceHierarchy,
            final Node2 targetNode, final GraphHierarchy targetHierarchy) {
        final Graph targetGraph = targetHierarchy.getInnerGraph(targetNode);
    
        final GraphCopier targetMapper = currentMapperFor(sourceNode, sourceHierarchy, targetNode, targetHierarchy);
        if (targetMapper.getCopyFactory() != this) {
            // copy with a factory that wraps the copier's own factory
            final NestedCopyFactory localMapper = new NestedCopyFactory(this, targetMapper.getCopyFactory());
            targetMapper.setCopyFactory(localMapper);
            // The finally block restores the copier's own factory even when the nested copy
            // throws, so the shared copier is not left wrapped.
            try {
                targetMapper.copy(sourceHierarchy.getInnerGraph(sourceNode), targetGraph);
            } finally {
                // restore previous mapper
                targetMapper.setCopyFactory(localMapper.wrappedFactory);
            }
        } else {
            targetMapper.copy(sourceHierarchy.getInnerGraph(sourceNode), targetGraph);
        }
    }


    /**
     * Determines the copier that performs the recursive copy of a node's
     * inner graph.
     * 
     * This implementation returns the result of a call to <code>getCopier()</code>.
     */
    protected GraphCopier currentMapperFor(Node2 sourceNode, GraphHierarchy sourceHierarchy, Node2 targetNode, GraphHierarchy targetHierarchy) {
        // Override to use a different copier for particular nodes.
        return getCopier();
    }
    

    /** 
     * Records the copies of the nodes of the given <code>sourceGraph</code>,
     * copies the inner graphs of the copied nodes and sets the endpoints of
     * the copied edges at those nodes.
     * 
     * @param sourceGraph the graph that contains the nodes that are to be mapped
     * @param mappedNodes the map of old and newly created nodes
     * @param mappedEdges the map of old and newly created edges
     */
    private void mapNodes(final Graph sourceGraph, final Map mappedNodes, final Map mappedEdges) {
        
        // record all mapped nodes
        for (final NodeCursor nc = sourceGraph.nodes(); nc.ok(); nc.next()) {
            // Every copied node is recorded, not only those with inner graphs, because any of them
            // may be the real endpoint of an inter-edge.
            final Node2 sourceNode = nc.node();
            final Object targetNode = mappedNodes.get(sourceNode);
            if (targetNode != null) {
                mappedElements.put(sourceNode, targetNode);
            }
        }

        // Inner graphs are copied only when both hierarchies and a copier are present.
        if (sourceHierarchy != null && targetHierarchy != null && getCopier() != null) {
            final List sourceNodesToMapEdges = new ArrayList();
            int degreeSum = 0;
            
            for (final NodeCursor nc = sourceGraph.nodes(); nc.ok(); nc.next()) {
                final Node2 sourceNode = nc.node();
                final Node2 targetNode = (Node2) mappedNodes.get(sourceNode);
    
                // A copy that already has an inner graph is skipped, so its contents are not
                // copied into it a second time.
                if (targetNode != null && sourceHierarchy.hasInnerGraph(sourceNode) && !targetHierarchy.hasInnerGraph(targetNode)) {
                    sourceNodesToMapEdges.add(sourceNode);
                    // The degree sum only decides whether the edge pass is needed. For example,
                    // three such nodes with degree 0 skip it.
                    degreeSum += sourceNode.degree();
                    
                    // create the inner graph of the copy before copying into it
                    targetHierarchy.createInnerGraph(targetNode);      
    
                    // increase nesting level
                    mappingDepth++;
                    
                    try {
                        mapNodeTo(sourceNode, sourceHierarchy, targetNode, targetHierarchy);
                    } finally {
                        // decrease nesting level
                        mappingDepth--;
                    }
                }
            }
            
            // map edges only if the copied nodes have any
            if (degreeSum > 0) {
                // Runs after all inner graphs are copied, so real endpoints inside them are
                // already in mappedElements.
                for (int i = 0; i < sourceNodesToMapEdges.size(); i++) {
                    final Node2 sourceNode = (Node2) sourceNodesToMapEdges.get(i);
                    for (final EdgeCursor ec = sourceNode.edges(); ec.ok(); ec.next()) {
                        final Edge sourceEdge = ec.edge();
                        final Edge targetEdge = (Edge) mappedEdges.get(sourceEdge);
        
                        if (targetEdge != null && sourceHierarchy.isInterEdge(sourceEdge)) {
                            final Node2 sourceSource = sourceHierarchy.getRealSource(sourceEdge);
                            final Node2 sourceTarget = sourceHierarchy.getRealTarget(sourceEdge);
            
                            final Node2 targetSource = (Node2) mappedElements.get(sourceSource);
                            final Node2 targetTarget = (Node2) mappedElements.get(sourceTarget);
                            
                            // An inter-edge whose real endpoint was not copied keeps the endpoints
                            // its copy was created with.
                            if (targetSource != null && targetTarget != null) {
                                mapEdgeTo(sourceEdge, targetHierarchy, targetEdge, targetSource, targetTarget);            
                            }
                        }
                    }
                }                            
            }
        }

    }

    static void mapNodesFor(MappingDelegate mappingDelegate, Graph sourceGraph, Map mappedNodes, Map mappedEdges) {
        mappingDelegate.mapNodes(sourceGraph, mappedNodes, mappedEdges);
    }
}
