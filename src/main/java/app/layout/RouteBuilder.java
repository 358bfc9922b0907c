package app.layout;

import app.graph.LayoutGraph;
import app.graph.PortMask;
import app.reflect.DataMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Node2;

/**
 * Builds bend positions depending on the port shape and the edge type.
 */
public class RouteBuilder implements RouteStrategy{
     /**
      * This strategy provides no Router and always returns null.
      */
     public Router createRouter(final RouterConfig cfg,
                                       final LayoutGraph g, final Node2 node)
	{
		return null;
	}

	/**
	 * @inheritDoc
	 */
     public void assignKinds(Node2 node, DataMap data)
	{
		// Nothing to do for this router
	}

	/**
	 * Builds the bend positions for the specified node.
	 * @param node the node whose route is built.
	 * @param graph the graph of the node.
	 * @param side the side the parent connector leaves from.
	 */
     public KeySource buildLayout(final DataProvider ownShapes,
                                       final DataProvider childShapes, final LayoutGraph graph, final Node2 node,
                                       final byte side)
	{
		// ownShapes must hold a KeySource for the node, otherwise the cast fails.
		final KeySource shape=(KeySource)ownShapes.get(node);
		final Span arcPath =
			new Span(Transform.DEFAULT, shape);
		// The same Span is passed as both arguments.
		final Painter painter =
			new Painter(arcPath, arcPath);
		// The path is updated here before the flags change, and again after them before complete().
		arcPath.updateBounds();

		// The style comes from the node's first in-edge. With no in-edge, or no style for it, a
		// default style built from 0 is used.
		PortMask style=null;
		final Edge edge=node.firstInEdge();
		if(edge==null) style=PortMask.of((byte) 0);
		else{
			style=PortMask.forTarget(graph, edge);
			if(style==null) style=PortMask.of((byte) 0);
		}
		
		// adjust bends depending on port shape and side
		switch(side){
		case 0:
		{
			switch (style.getSide()){
                case 2:{
                    painter.routeSouth(0, true);
                    painter.routeEast(0, true);
                    break;
                }
                case 4:{
                    painter.routeEast(0, true);
                    break;
                }
                case 8:{
                    painter.routeWest(0, true);
                    break;
                }
			}
			painter.exitNorth(1);
			break;
		}
		case 1:
		{
			switch (style.getSide()){
				case 1:{
					painter.routeNorth(0, true);
					break;
				}
				case 2:{
					painter.routeSouth(0, true);
					break;
				}
				case 8:{
					painter.routeWest(0, true);
					painter.routeNorth(0, true);
					break;
				}
			}
			painter.exitEast(1);
			break;
		}
		case 2:
		{
			switch (style.getSide()){
				case 1:{
					painter.routeNorth(0, true);
					painter.routeWest(1, true);
					break;
				}
				case 4:{
					painter.routeEast(0, true);
					break;
				}
				case 8:{
					painter.routeWest(0, true);
					break;
				}
			}
			painter.exitSouth(1);
			break;
		}
		case 3:
		{
			switch (style.getSide()){
				case 1:{
					painter.routeNorth(0, true);
					break;
				}
				case 2:{
					painter.routeSouth(0, true);
					break;
				}
				case 4:{
					painter.routeEast(0, true);
					painter.routeNorth(0, true);
					break;
				}
			}
			painter.exitWest(1);
			break;
		}
		default: {
			break;
		}
		}
		
		arcPath.updateBounds();
		arcPath.complete();
		return arcPath.toKeySource();
	}
}
