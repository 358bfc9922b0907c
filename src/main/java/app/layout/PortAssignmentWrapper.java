/*
 * Wraps a port assignment so that placing a node's ports also covers the dummy nodes that
 * PortIndex maps to it. assignPorts first assigns ports for the node, then hides the node's
 * dummies and the dummies linked to its neighbours. It runs the wrapped assignment on each of the
 * node's dummies and aligns that dummy's edge end points. Finally it reverses the hiding, so the
 * node ends hidden and its dummies visible. The dummy map and the hider come from the PortIndex
 * reached through the outer PortStep's context.
 */
package app.layout;

import app.geometry.Point;
import app.graph.LayoutGraph;
import app.reflect.DataMap;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node2;
import app.reflect.NodeCursor;
import app.reflect.NodeList;

class PortAssignmentWrapper implements PortAssignment{
     private final PortAssignment portAssignment;
     private final DataMap portAssignmentDataProvider;
     private final PortStep outer;

     PortAssignmentWrapper(final PortStep outer, final PortAssignment portAssignment, final DataMap portAssignmentDataProvider)
    {
        this.outer=outer;
        this.portAssignment=portAssignment;
        this.portAssignmentDataProvider=portAssignmentDataProvider;
    }

    public void assignPorts(final LayoutGraph g, final Node2 n)
	{
		//port assignments
		if (portAssignment instanceof SidePortAssignment && ((SidePortAssignment)portAssignment).getMode()==1)
		{
			portAssignment.assignPorts(g, n);
		}
		// otherwise do the default assignment first
		else
		{
			// Any other wrapped assignment, including a SidePortAssignment in another mode, is
			// replaced for n by a mode-0 SidePortAssignment.
			new SidePortAssignment((byte) 0).assignPorts(g, n);
			if (portAssignmentDataProvider!=null)
			{
				// The node's previous entry is stored in the outer step's saved assignments before
				// it is overwritten with a mode-0 assignment.
				PortStep.getSavedAssignments(outer).set(n, portAssignmentDataProvider.get(n));
				portAssignmentDataProvider.set(n, new SidePortAssignment((byte) 0));
			}
		}
        NodeList assigned =
            (NodeList) PortIndex.getDummyMap(PortContext.getIndex(PortStep.getContext(outer))).get(n);
        PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hide(assigned, true);

        NodeList tgtsDummies = new NodeList();
        // n must have an incoming edge, since the source of its first in-edge is dereferenced
        // here.
        Node2 tgtsOfSrcs = PortIndex.getDummy(PortContext.getIndex(PortStep.getContext(outer)), n.firstInEdge().source(), false);
        if (PortIndex.getDummyMap(PortContext.getIndex(PortStep.getContext(outer))).containsKey(tgtsOfSrcs))
        {
            tgtsDummies.addAll((NodeList) PortIndex.getDummyMap(PortContext.getIndex(PortStep.getContext(outer))).get(tgtsOfSrcs));
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hide(tgtsDummies, true);
        }

        NodeList srcsDummies = new NodeList();
        NodeList srcs = new NodeList();
        for (EdgeCursor cSrcs = n.outEdges(); cSrcs.ok(); cSrcs.next())
        {
            Edge src = cSrcs.edge();
            Node2 dummy = PortIndex.getDummy(PortContext.getIndex(PortStep.getContext(outer)), src.target(), true);
            srcs.add(dummy);
            if (PortIndex.getDummyMap(PortContext.getIndex(PortStep.getContext(outer))).containsKey(dummy))
                srcsDummies.addAll((NodeList) PortIndex.getDummyMap(PortContext.getIndex(PortStep.getContext(outer))).get(dummy));
        }
        if (!srcsDummies.isEmpty())
        {
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hide(srcsDummies, true);
        }

		//dummy pos
		for (NodeCursor nc = assigned.nodes(); nc.ok(); nc.next())
		{
			Node2 curDummy = nc.node();
			portAssignment.assignPorts(g, curDummy);
			// The target point of the dummy's first in-edge and the source point of its first edge
			// are read once, then copied to every in-edge and out-edge so that all of them share
			// those end points.
			Point nodePos = g.getTargetPoint(curDummy.firstInEdge());
			Point dummyPos = g.getSourcePoint(curDummy.getFirstEdge());
			for (EdgeCursor cIn = curDummy.inEdges(); cIn.ok(); cIn.next())
				g.setTargetPoint(cIn.edge(), nodePos);
			for (EdgeCursor cOut = curDummy.outEdges(); cOut.ok(); cOut.next())
				g.setSourcePoint(cOut.edge(), dummyPos);
        }
	    //restore
        if (!tgtsDummies.isEmpty())
        {
            // Restoring runs only after all dummy positions are set: each dummy group is shown
            // again and the node standing for it is hidden instead.
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).unhide(tgtsDummies);
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hideNode(tgtsOfSrcs, true);
        }
        if (!srcsDummies.isEmpty())
        {
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).unhide(srcsDummies);
            PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hide(srcs, true);
        }
        PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).unhide(assigned);
        PortIndex.getHider(PortContext.getIndex(PortStep.getContext(outer))).hideNode(n, true);
	}
}
