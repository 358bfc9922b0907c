/*
 * Base for stages that store a routing strategy per node in a node map attached to the graph
 * before a layouter runs. runLayout calls prepare, which records the layouter and the graph and,
 * for a non-empty graph, calls initLayout. The subclasses here override initLayout, call super
 * first so the map and listener exist, then fill the map through applyCoreLayout or the recursive
 * layoutNode. After doLayout, the map and both attributes are removed even if doLayout throws.
 */
package app.layout2;

import app.graph.LayoutGraph;
import app.layout.RouteStrategy;
import app.layout.RouterConfig;
import app.reflect.NodeMap;
import app.reflect.DataProvider;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node2;

public abstract class LayoutStage {
	protected LayoutStage() {
	}

	public static final LayoutStage
			centerStage = new CenterNodeStage(),
			fixedCenterStage = new FixedCenterStage(),
			spacingStage = new SpacingStage(),
			bisectStage = new BisectStage(),
			twoLevelTreeStage = new TwoLevelTreeStage(),
			binaryRootStage = new BinaryRootStage(),
			splitRowStage = new SplitRowStage();

	protected void applyCoreLayout(Node2 node, RouteStrategy strategy) {
		coreLayout.set(node, strategy);
	}
	/**
	 * Stores the strategy for this node, then recurses into every descendant reachable through
	 * outgoing edges.
	 */
	protected void layoutNode(Node2 node, RouteStrategy strategy) {
		applyCoreLayout(node, strategy);
		layoutChildren(node, strategy);
	}

	/**
	 * Visits the targets of the node's outgoing edges in edge order; with Flags.singleIteration
	 * set, only the first one.
	 */
	protected void layoutChildren(Node2 node, RouteStrategy strategy) {
		boolean singleIteration = Flags.singleIteration;
		Edge edge = node.getFirstEdge();
		while (edge != null) {
			layoutNode(edge.target(), strategy);
			edge = edge.next();
			if (singleIteration) { break; }
		}
	}

	public final void runLayout(RouterConfig aLayouter, LayoutGraph layoutGraph) {
		prepare(aLayouter, layoutGraph);
		try {
			aLayouter.doLayout(this.layoutGraph);
		} finally {
			// Runs in finally, so the node map is disposed and the attributes removed whether or
			// not doLayout throws.
			clearLayoutData(this.layoutGraph);
		}
		// Reached only on normal return; if doLayout throws, both fields keep referring to this
		// run's layouter and graph.
		this.layouter = null;
		this.layoutGraph = null;
	}

	protected void initLayout() {
		// A fresh map per run; it is published under LAYOUT_KEY so the layouter can read the
		// strategies and clearLayoutData can find it.
		coreLayout = layoutGraph.createNodeMap();
		layoutGraph.setAttribute(RouterConfig.LAYOUT_KEY, coreLayout);
		layoutGraph.setAttribute(RouterConfig.LISTENER_KEY, new CoreListener(this));
	}

	public void prepare(RouterConfig aLayouter, LayoutGraph layoutGraph) {
		this.layoutGraph = layoutGraph;
		layouter = aLayouter;
		// For an empty graph, no map or listener is attached; clearLayoutData then finds nothing
		// to dispose.
		if (layoutGraph.nodeCount() == 0) { return; }
		initLayout();
	}

	public static void clearLayoutData(Graph layoutGraph) {
		DataProvider layouts = layoutGraph.getDataProvider(RouterConfig.LAYOUT_KEY);
		// Only a NodeMap is disposed. Any other provider under the key is just removed.
		if (layouts != null && layouts instanceof NodeMap) {
			layoutGraph.disposeNodeMap((NodeMap)layouts);
		}
		layoutGraph.removeAttribute(RouterConfig.LAYOUT_KEY);
		layoutGraph.removeAttribute(RouterConfig.LISTENER_KEY);
	}


	protected RouterConfig layouter;
	protected LayoutGraph layoutGraph;
	protected NodeMap coreLayout;

}
