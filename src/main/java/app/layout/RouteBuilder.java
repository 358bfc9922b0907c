package app.layout;

import app.graph.LayoutGraph;
import app.layout.ResolvedStyle;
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
     public void attachProvider(Node2 node, DataMap data)
	{
		// Nothing to do for this router
	}

	/**
	 * Builds the bend positions for the specified node.
	 * @param node the node whose route is built.
	 * @param sink the graph of the node.
	 * @param type the type of edges to be arranged.
	 */
     public EdgeRoute buildPath(final DataProvider portSource,
                                       final DataProvider sinkCoords, final LayoutGraph sink, final Node2 node,
                                       final byte type)
	{
		// portSource must hold an EdgeRoute for the node, otherwise the cast fails.
		final EdgeRoute bend=(EdgeRoute)portSource.get(node);
		final ArcPath arcPath =
			new ArcPath(Direction.DEFAULT, bend);
		// The same ArcPath is passed as both arguments.
		final BendFlags bendFlags =
			new BendFlags(arcPath, arcPath);
		// The path is updated here before the flags change, and again after them before apply().
		arcPath.update();

		// The style comes from the node's first in-edge. With no in-edge, or no style for it, a
		// default style built from 0 is used.
		ResolvedStyle style=null;
		final Edge edge=node.firstInEdge();
		if(edge==null) style=ResolvedStyle.create((byte) 0);
		else{
			style=ResolvedStyle.forEdge(sink, edge);
			if(style==null) style=ResolvedStyle.create((byte) 0);
		}
		
		// adjust bends depending on port shape and type
		switch(type){
		case 0:
		{
			switch (style.getShape()){
                case 2:{
                    bendFlags.setOuter(0, true);
                    bendFlags.setLeft(0, true);
                    break;
                }
                case 4:{
                    bendFlags.setLeft(0, true);
                    break;
                }
                case 8:{
                    bendFlags.setMiddle(0, true);
                    break;
                }
			}
			bendFlags.selectTarget(1);
			break;
		}
		case 1:
		{
			switch (style.getShape()){
				case 1:{
					bendFlags.setRight(0, true);
					break;
				}
				case 2:{
					bendFlags.setOuter(0, true);
					break;
				}
				case 8:{
					bendFlags.setMiddle(0, true);
					bendFlags.setRight(0, true);
					break;
				}
			}
			bendFlags.selectSource(1);
			break;
		}
		case 2:
		{
			switch (style.getShape()){
				case 1:{
					bendFlags.setRight(0, true);
					bendFlags.setMiddle(1, true);
					break;
				}
				case 4:{
					bendFlags.setLeft(0, true);
					break;
				}
				case 8:{
					bendFlags.setMiddle(0, true);
					break;
				}
			}
			bendFlags.selectBoth(1);
			break;
		}
		case 3:
		{
			switch (style.getShape()){
				case 1:{
					bendFlags.setRight(0, true);
					break;
				}
				case 2:{
					bendFlags.setOuter(0, true);
					break;
				}
				case 4:{
					bendFlags.setLeft(0, true);
					bendFlags.setRight(0, true);
					break;
				}
			}
			bendFlags.selectSingle(1);
			break;
		}
		default: {
			break;
		}
		}
		
		arcPath.update();
		arcPath.apply();
		return arcPath.getRoute();
	}
}
