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

	private DataProvider groupProvider;
    private GraphHierarchy targetHierarchy;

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
        GraphHierarchy sourceHierarchy = hierarchyOf(sourceGraph);
        // Group flags come from the source GraphHierarchy when there is one, otherwise from the GROUP
        // data provider.
        if(sourceHierarchy != null)
        {
            groupProvider = sourceHierarchy.getGroupProvider();
            if(flag)
                groupProvider = sourceGraph.getDataProvider(GroupKeys.GROUP);
        } else
        {
            groupProvider = sourceGraph.getDataProvider(GroupKeys.GROUP);
        }
        // With no group information the flag becomes constant FALSE. onNodeCopied then never calls
        // makeGroup, so targetHierarchy may stay null.
        if(groupProvider == null)
        {
            groupProvider = DataProviders.constant(Boolean.FALSE);
            if(!flag)
                return;
        }
        this.targetHierarchy = hierarchyOf(targetGraph);
        if(this.targetHierarchy == null)
        {
            // A target without a GraphHierarchy gets a new one. This cast requires the target to be a
            // RealizerGraph.
            this.targetHierarchy = new GraphHierarchy(targetGraph);
            ((RealizerGraph)targetGraph).setHierarchy(this.targetHierarchy);
        }
    }

    /**
     * After the base copy, parent links are rebuilt in three passes. The first maps node id to
     * node, the second maps node to parent node through its parent id, and the third links the
     * copies.
     */
    public void remap(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap)
    {
        DataProvider idProvider;
        DataProvider parentIdProvider;
        HashMap nodeById;
        HashMap parentOf;
        boolean flag = NodeRealizerImpl.flowFlag;
        
        super.remap(sourceGraph, targetGraph, nodeMap, edgeMap);
        GraphHierarchy sourceHierarchy = hierarchyOf(sourceGraph);
        if(sourceHierarchy != null)
        {
            idProvider = sourceHierarchy.getIdProvider();
            parentIdProvider = sourceHierarchy.getParentIdProvider();
            if(flag)
            {
                idProvider = sourceGraph.getDataProvider(GroupKeys.NODE_ID);
                parentIdProvider = sourceGraph.getDataProvider(GroupKeys.PARENT_NODE_ID);
            }
        } else
        {
            idProvider = sourceGraph.getDataProvider(GroupKeys.NODE_ID);
            parentIdProvider = sourceGraph.getDataProvider(GroupKeys.PARENT_NODE_ID);
        }
        // Parent links are copied only when initialize prepared a target GraphHierarchy and both id
        // providers exist.
        if(targetHierarchy != null && idProvider != null && parentIdProvider != null)
        {
            nodeById = new HashMap();
            parentOf = new HashMap();
            NodeCursor nc = sourceGraph.nodes();
            while(true)
            {
                if(nc.ok())
                {
                    Node2 n = nc.node();
                    // With duplicate ids the last node read wins.
                    nodeById.put(idProvider.get(n), n);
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
                    parentOf.put(n, nodeById.get(parentIdProvider.get(n)));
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
                Node2 parent = (Node2)parentOf.get(n);
                if(flag)
                    return;
                if(parent != null)
                {
                    Node2 copy = (Node2)nodeMap.get(n);
                    if(copy != null)
                    {
                        // A parent is set only when both the node and its parent were copied.
                        // Otherwise the copy keeps no parent.
                        Node2 parentCopy = (Node2)nodeMap.get(parent);
                        if(parentCopy != null)
                            targetHierarchy.setParent(copy, parentCopy);
                    }
                }
                nc.next();
            } while(!flag);
        }
        
        // Cleared so that no state from this copy carries into the next one.
        targetHierarchy = null;
        groupProvider = null;
    }

    /**
     * A RealizerGraph's own GraphHierarchy takes precedence over GraphHierarchy.forGraph.
     */
    private GraphHierarchy hierarchyOf(Graph graph)
    {
        GraphHierarchy hierarchy = null;
        if(graph instanceof RealizerGraph)
            hierarchy = ((RealizerGraph)graph).getHierarchy();
        else
        if(GraphHierarchy.forGraph(graph) != null)
            hierarchy = GraphHierarchy.forGraph(graph);
        return hierarchy;
    }

    protected void onNodeCopied(Node2 sourceNode, Node2 newNode)
    {
        super.onNodeCopied(sourceNode, newNode);
        // makeGroup is reached only when initialize found group information, which is also the
        // only case in which it prepared targetHierarchy.
        if(groupProvider.getBool(sourceNode))
            targetHierarchy.makeGroup(newNode);
    }

    protected void onEdgeCopied(Edge sourceEdge, Edge targetEdge)
    {
        super.onEdgeCopied(sourceEdge, targetEdge);
    }
    
}
