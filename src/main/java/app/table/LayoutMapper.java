package app.table;

import java.util.HashMap;
import java.util.Map;

import a.e.a.GraphHierarchy;
import a.layout.grouping.GroupKeys;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import a.algo.CopyFactory;
import a.util.DataProviders;
import a.util.GraphCopyFactory;

/**
 * Graph copy factory that also carries group flags and parent links from the source graph's
 * GraphHierarchy over to the target's.
 */
public class LayoutMapper extends GraphCopyFactory 
{

	private DataProvider sourceLabels;
    private GraphHierarchy routeInfo;

    public LayoutMapper()
    {
        this(new DefaultCopyDelegate());
    }

    public LayoutMapper(CopyFactory delegate)
    {
        super(delegate);
    }

    protected void initialize(Graph sourceGraph, Graph targetGraph)
    {
        boolean flag = NodeRealizerImpl.flowFlag;
        
        super.initialize(sourceGraph, targetGraph);
        GraphHierarchy routeInfo = findRouteInfo(sourceGraph);
        // Group flags come from the source GraphHierarchy when there is one, otherwise from the GROUP
        // data provider.
        if(routeInfo != null)
        {
            sourceLabels = routeInfo.getGroupProvider();
            if(flag)
                sourceLabels = sourceGraph.getDataProvider(GroupKeys.GROUP);
        } else
        {
            sourceLabels = sourceGraph.getDataProvider(GroupKeys.GROUP);
        }
        // With no group information the flag becomes constant FALSE. onEdgeLink then never calls
        // makeGroup, so routeInfo may stay null.
        if(sourceLabels == null)
        {
            sourceLabels = DataProviders.constant(Boolean.FALSE);
            if(!flag)
                return;
        }
        this.routeInfo = findRouteInfo(targetGraph);
        if(this.routeInfo == null)
        {
            // A target without a GraphHierarchy gets a new one. This cast requires the target to be a
            // RealizerGraph.
            this.routeInfo = new GraphHierarchy(targetGraph);
            ((RealizerGraph)targetGraph).setHierarchy(this.routeInfo);
        }
    }

    /**
     * After the base copy, parent links are rebuilt in three passes. The first maps node id to
     * node, the second maps node to parent node through its parent id, and the third links the
     * copies.
     */
    public void remap(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap)
    {
        DataProvider sourceLabels2;
        DataProvider targetLabels2;
        HashMap lineIds;
        HashMap lineIds2;
        boolean flag = NodeRealizerImpl.flowFlag;
        
        super.remap(sourceGraph, targetGraph, nodeMap, edgeMap);
        GraphHierarchy routeInfo2 = findRouteInfo(sourceGraph);
        if(routeInfo2 != null)
        {
            sourceLabels2 = routeInfo2.getIdProvider();
            targetLabels2 = routeInfo2.getParentIdProvider();
            if(flag)
            {
                sourceLabels2 = sourceGraph.getDataProvider(GroupKeys.NODE_ID);
                targetLabels2 = sourceGraph.getDataProvider(GroupKeys.PARENT_NODE_ID);
            }
        } else
        {
            sourceLabels2 = sourceGraph.getDataProvider(GroupKeys.NODE_ID);
            targetLabels2 = sourceGraph.getDataProvider(GroupKeys.PARENT_NODE_ID);
        }
        // Parent links are copied only when initialize prepared a target GraphHierarchy and both id
        // providers exist.
        if(routeInfo != null && sourceLabels2 != null && targetLabels2 != null)
        {
            lineIds = new HashMap();
            lineIds2 = new HashMap();
            NodeCursor nc = sourceGraph.nodes();
            while(true)
            {
                if(nc.ok())
                {
                    Node2 n = nc.node();
                    // With duplicate ids the last node read wins.
                    lineIds.put(sourceLabels2.get(n), n);
                    nc.next();
                    if(flag)
                        break;
                    continue;
                }
                nc = sourceGraph.nodes();
                break;
            }

            while(true)
            {
                if(nc.ok())
                {
                    Node2 n = nc.node();
                    lineIds2.put(n, lineIds.get(targetLabels2.get(n)));
                    nc.next();
                    if(flag)
                        break;
                    continue;
                }
                nc = sourceGraph.nodes();
                break;
            }

            do
            {
                if(!nc.ok())
                    break;
                Node2 n = nc.node();
                Node2 parent = (Node2)lineIds2.get(n);
                if(flag)
                    return;
                if(parent != null)
                {
                    Node2 newSource = (Node2)nodeMap.get(n);
                    if(newSource != null)
                    {
                        // A parent is set only when both the node and its parent were copied.
                        // Otherwise the copy keeps no parent.
                        Node2 newTarget = (Node2)nodeMap.get(parent);
                        if(newTarget != null)
                            routeInfo.setParent(newSource, newTarget);
                    }
                }
                nc.next();
            } while(!flag);
        }
        
        // Cleared so that no state from this copy carries into the next one.
        routeInfo = null;
        sourceLabels = null;
    }

    /**
     * A RealizerGraph's own GraphHierarchy takes precedence over GraphHierarchy.forGraph.
     */
    private GraphHierarchy findRouteInfo(Graph graph)
    {
        GraphHierarchy routeInfo = null;
        if(graph instanceof RealizerGraph)
            routeInfo = ((RealizerGraph)graph).getHierarchy();
        else
        if(GraphHierarchy.forGraph(graph) != null)
            routeInfo = GraphHierarchy.forGraph(graph);
        return routeInfo;
    }

    protected void onEdgeLink(Node2 edge, Node2 route)
    {
        super.onEdgeLink(edge, route);
        // makeGroup is reached only when initialize found group information, which is also the
        // only case in which it prepared routeInfo.
        if(sourceLabels.getBool(edge))
            routeInfo.makeGroup(route);
    }

    protected void onNodeLink(Edge sourceEdge, Edge targetEdge)
    {
        super.onNodeLink(sourceEdge, targetEdge);
    }
    
}
