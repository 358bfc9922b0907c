/*
 * Reorders the output of a delegate IteratorProvider around the current selection. iterate and
 * iterateReverse both go through buildIterator, which runs the delegate twice, filters one pass
 * with PrimaryFilter and the other with SecondaryFilter, joins the two with CombinedIterator and
 * wraps the result in a ViewIterator. The static accept method makes the private selection test
 * available elsewhere in the package, with the provider passed in.
 */
package app.table;

import java.util.Iterator;

import a.e.a.GraphHierarchy;
import app.reflect.Edge;
import app.reflect.Node2;
import a.util.FilterIterator;

/**
 * Gives a delegate's elements with those linked to the selection last, or first in reverse order:
 * nodes that are selected or have a selected port or label, and edges that are selected, have a
 * selected bend, or touch such a node. With
 * followLinks, a node also qualifies when an ancestor in the GraphHierarchy does.
 */
class SelectionOnTopProvider implements IteratorProvider
{

    private IteratorProvider delegate;
    /**
     * When true, isLinkedNode also climbs the view's GraphHierarchy parents; a view with no
     * hierarchy makes it have no effect.
     */
    private boolean followLinks;

    public SelectionOnTopProvider(IteratorProvider delegate, boolean followLinks)
    {
        this.delegate = delegate;
        this.followLinks = followLinks;
    }

    public Iterator iterate(RealizerGraph view, int initialStates)
    {
        return buildIterator(view, initialStates, true);
    }

    public Iterator iterateReverse(RealizerGraph view, int initialStates)
    {
        return buildIterator(view, initialStates, false);
    }

    /**
     * The secondary pass goes to CombinedIterator before the primary one in both directions, and
     * forward tells CombinedIterator and ViewIterator which way the delegate ran. Because the
     * delegate is called twice, it has to yield a separate iterator on each call.
     */
    private Iterator buildIterator(RealizerGraph view, int initialStates, boolean forward)
    {
        FilterIterator primary = new FilterIterator(delegateIterator(view, forward), new PrimaryFilter(this, view));
        FilterIterator secondary = new FilterIterator(delegateIterator(view, forward), new SecondaryFilter(this, view));
        return new ViewIterator(view, new CombinedIterator(secondary, primary, forward), initialStates, forward);
    }

    private Iterator delegateIterator(RealizerGraph view, boolean forward)
    {
        // The delegate is asked with states 3 in both directions; initialStates reaches only
        // ViewIterator.
        return forward ? delegate.iterate(view, 3) : delegate.iterateReverse(view, 3);
    }

    private boolean matches(Object element, RealizerGraph view)
    {
        return element instanceof Node2 && isLinkedNode(view, (Node2)element) || element instanceof Edge && isLinkedEdge(view, (Edge)element);
    }

    /**
     * The parent check recurses up the hierarchy, so a node qualifies when any ancestor passes the
     * direct tests. Example: child C under group G under root R, with R selected: C fails its own
     * tests, G fails, R passes, so C counts as linked.
     */
    private boolean isLinkedNode(RealizerGraph view, Node2 node)
    {
        if(view.isNodeSelected(node) || hasSelectedPort(view, node) || hasActiveLabel(view, node))
            return true;
        if(followLinks)
        {
            GraphHierarchy hierarchy = view.getHierarchy();
            if(hierarchy != null)
            {
                Node2 parent = hierarchy.getParent(node);
                return parent != null && isLinkedNode(view, parent);
            }
        }
        return false;
    }

    private boolean isLinkedEdge(RealizerGraph view, Edge edge)
    {
        // Tests run in short-circuit order: edge selection, then bends, then both end nodes.
        // Checking the end nodes through isLinkedNode also applies followLinks to them.
        return view.isEdgeSelected(edge) || hasLinkedBend(view, edge) || isLinkedNode(view, edge.source()) || isLinkedNode(view, edge.target());
    }

    private boolean hasActiveLabel(RealizerGraph view, Node2 node)
    {
        boolean flag = NodeRealizerImpl.flowFlag;
        boolean labelActive = false;
        NodeRealizerImpl realizer = view.getRealizer(node);
        // A realizer without labels skips the iterator. With flowFlag clear, the loop returns true
        // at the first selected label; the inner while runs only once labelActive is true.
        if(realizer.labelCount() > 0)
        {
            for(Iterator iter = realizer.labels(); iter.hasNext();)
            {
                RealizerLabel label = (RealizerLabel)iter.next();
                labelActive |= label.isSelected();
                while(labelActive)
                {
                    labelActive = true;
                    if(!flag)
                        return labelActive;
                }
            }
            
        }
        return labelActive;
    }

    /**
     * Returns true at the first selected port.
     */
    private boolean hasSelectedPort(RealizerGraph view, Node2 node)
    {
        boolean flag = NodeRealizerImpl.flowFlag;
        boolean portSelected = false;
        NodeRealizerImpl realizer = view.getRealizer(node);
        for(int i = 0; i < realizer.portCount(); i++)
        {
            portSelected = realizer.getPort(i).isSelected();
            if(flag)
                return portSelected;
            if(portSelected)
                return true;
            if(flag)
                break;
        }
    
        return portSelected;
    }

    private boolean hasLinkedBend(RealizerGraph view, Edge edge)
    {
        boolean flag = NodeRealizerImpl.flowFlag;
        boolean linkedBend = false;
        EdgeRealizerImpl realizer = view.getEdgeRealizer(edge);
        for(int i = 0; i < realizer.bendCount();i++)
        {
            // With flowFlag clear, the loop returns at the first selected bend, so later bends are
            // not read; an edge with no bends gives false.
            linkedBend = linkedBend || realizer.getBend(i).isSelected();
            if(flag)
                return linkedBend;
            if(linkedBend)
                return true;
            if(flag)
                break;
        }
        
        return linkedBend;
    }

    /**
     * Static bridge to the private matches test, for callers holding the provider and the view.
     */
    static boolean accept(SelectionOnTopProvider filter, Object element, RealizerGraph view)
    {
        return filter.matches(element, view);
    }
}
