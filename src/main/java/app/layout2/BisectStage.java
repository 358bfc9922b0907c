/*
 * Splits the root's children between two horizontal tree layouters. The root gets a pair strategy
 * over both of them. Each child in the first half is laid out recursively with the centered
 * layouter, and the rest with the default one.
 */
package app.layout2;

import app.graph.LayoutGraph;
import app.layout.CompositeStrategy;
import app.layout.Kind;
import app.layout.Orientation;
import app.layout.TreeLayouter;
import app.reflect.Edge;
import app.reflect.Node2;
import app.routing.RoutingUtils;

class BisectStage extends LayoutStage {
	protected BisectStage() {}

	protected void initLayout() {
		boolean singleIteration = Flags.singleIteration;
		super.initLayout();
		Node2 root = RoutingUtils.rootOf(layoutGraph);

		TreeLayouter left = new TreeLayouter(Kind.CENTER);
		left.setOrientation(Orientation.HORIZONTAL);
		TreeLayouter right = new TreeLayouter();
		right.setOrientation(Orientation.HORIZONTAL);
		CompositeStrategy strategy = new CompositeStrategy(Kind.PAIR, left, right);

		applyCoreLayout(root, strategy);

		// the first half of the root's children goes left, the rest right
		int middle = root.getChildCount() / 2;
		Edge edge = root.getFirstEdge();
		int idx = 0;
		layoutGraph = (LayoutGraph)root.getGraph();
		while (edge != null) {
			Node2 node = edge.target();
			if (idx < middle) {
				layoutNode(node, left);
				if (singleIteration) { layoutNode(node, right); }
			} else {
				layoutNode(node, right);
			}
			++idx;
			edge = edge.next();
			// With Flags.singleIteration set, the loop stops after the first child.
			if (singleIteration) { break; }
		}
	}
}
